/*
 * Robolectric tests of the WeChat-binding screen, run against the API server that
 * TestSupport.server() provides. The helper bindThroughWeChat clicks bind and captures the intent
 * the app starts for WXEntryActivity. It then builds that activity from the intent, so the WeChat
 * answer goes back through the app's own entry point. One test logs in first and expects the bind
 * to be stored and home to open. The other sends cancel and fail broadcasts, then binds with
 * nobody logged in, and expects only prompts.
 */
package com.milalor.android.login;

import static com.milalor.android.TestSupport.shows;
import static com.milalor.android.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.milalor.android.R;
import com.milalor.android.TestSupport;
import com.milalor.android.ui.activity.home.HomeActivity;
import com.milalor.android.ui.activity.login.BindWeChatActivity;
import com.milalor.android.wxapi.WXEntryActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/** Binding WeChat after login: the sign-in answer reaches the screen and goes to bind/wechat. */
@RunWith(RobolectricTestRunner.class)
public class BindWeChatTest {

    /** Clicks bind and lets WeChat's answer arrive in the app's entry activity. */
    private static void bindThroughWeChat(BindWeChatActivity bind) {
        bind.findViewById(R.id.btnBind).performClick();
        // The click starts WXEntryActivity from the application, not from the activity, so the
        // intent is read from the application's shadow. If nothing was started it is null and the
        // next line throws.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // setup() runs the entry activity's lifecycle with the captured intent, which is how
        // WeChat's answer is handed on to the bind screen.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
    }

    @Test
    public void wechatSignInBindsAndOpensHome() throws Exception {
        ApiServer server = TestSupport.server();
        // Logging in first gives bind/wechat a user to attach the code to; the second test relies
        // on the server refusing when no one is logged in.
        TestSupport.login(server, "13800138000");
        BindWeChatActivity bind = Robolectric.buildActivity(BindWeChatActivity.class).setup().get();
        bindThroughWeChat(bind);
        // The bind answer does not arrive with the click, so waitFor polls until the activity has
        // started something.
        waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        // Reads user info back from the server, so the test checks the bind was stored and not
        // only that home opened.
        assertTrue(TestSupport.get("user/info").getAsJsonObject("result").get("is_bind_wechat").getAsBoolean());
    }

    @Test
    public void cancelFailAndBindErrorShowPrompts() {
        TestSupport.server();
        BindWeChatActivity bind = Robolectric.buildActivity(BindWeChatActivity.class).setup().get();
        // The screen listens on the local broadcast manager for actions named cancel and fail, and
        // each must raise its own prompt.
        LocalBroadcastManager.getInstance(bind).sendBroadcast(new Intent("cancel"));
        waitFor(() -> shows(bind, bind.getString(R.string.str_wx_bind_cancel2)));
        LocalBroadcastManager.getInstance(bind).sendBroadcast(new Intent("fail"));
        waitFor(() -> shows(bind, bind.getString(R.string.str_wx_bind_fail)));
        // Three seconds of main-looper time pass before the same fail prompt is awaited again, so
        // the later wait is not met by the prompt already showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Nobody is logged in, so bind/wechat refuses the code.
        bindThroughWeChat(bind);
        waitFor(() -> shows(bind, bind.getString(R.string.str_wx_bind_fail)));
        // A refused bind must leave the user on this screen, with no activity started.
        assertNull(shadowOf(bind).getNextStartedActivity());
    }
}
