/*
 * Robolectric test that runs the first launch end to end against the ApiServer test server. It
 * starts from the launcher intent, then clicks through the screens as a user would. Between
 * screens, TestSupport.next takes the activity each screen started, asserts its class and builds
 * it. Asynchronous server answers are awaited with waitFor, which runs the main looper until a
 * condition holds. The show helper saves a screenshot and prints the visible texts.
 */
package com.milalor.android;

import static com.milalor.android.TestSupport.next;
import static com.milalor.android.TestSupport.screenshot;
import static com.milalor.android.TestSupport.texts;
import static com.milalor.android.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.milalor.android.ui.activity.home.HomeActivity;
import com.milalor.android.ui.activity.login.BindWeChatActivity;
import com.milalor.android.ui.activity.login.UserLoginActivity;
import com.milalor.android.ui.activity.login.WelcomeGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/**
 * The README's start command: starts the API stand-in, launches the manifest's launcher activity
 * and walks on as a new user does (guide, SMS login, skip binding WeChat) to the home screen,
 * saving a screenshot of each screen to target/ and printing the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void newUserReachesHomeFromLauncher() throws Exception {
        // Resets the app's shared statics and seed data, so a run does not depend on earlier
        // tests.
        ApiServer server = TestSupport.server();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest's launcher must be the guide screen; the walk starts from it.
        assertEquals(WelcomeGuideActivity.class.getName(), launch.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, so its views are laid out
        // and clickable.
        Activity guide = Robolectric.buildActivity(WelcomeGuideActivity.class, launch).setup().get();
        show(guide, "1-guide");

        ((android.widget.LinearLayout) guide.findViewById(R.id.ll)).getChildAt(2).performClick();
        // Clicking the enter button starts the login screen. next then asserts and builds that
        // started activity.
        guide.findViewById(R.id.btn_enter).performClick();
        UserLoginActivity login = next(guide, UserLoginActivity.class);
        show(login, "2-login");

        // The same number is used again to read the SMS code the server issued.
        String phone = "13800138000";
        ((EditText) login.findViewById(R.id.etUserName)).setText(phone);
        // The send-code answer arrives from another thread. The test waits until the success
        // prompt is on screen before reading the code.
        login.findViewById(R.id.txtGetVerCode).performClick();
        waitFor(() -> TestSupport.shows(login, login.getString(R.string.str_success_send_code)));
        ((EditText) login.findViewById(R.id.etUserVerCode)).setText(server.lastSmsCode(phone));
        login.findViewById(R.id.btnLogin).performClick();
        // Login finishes asynchronously. peek leaves the started intent queued, so next can still
        // consume it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        BindWeChatActivity bind = next(login, BindWeChatActivity.class);
        show(bind, "3-bind-wechat");

        // Skipping the WeChat binding goes straight to the home screen.
        bind.findViewById(R.id.mTxtIgnore).performClick();
        HomeActivity home = next(bind, HomeActivity.class);
        // Tab labels appear only after the home screen has laid out its tab bar, so the test waits
        // for one of them.
        waitFor(() -> texts(home).contains(home.getString(R.string.tab_bar_text_person)));
        show(home, "4-home");
        assertTrue(texts(home).contains(home.getString(R.string.tab_bar_text_index)));
    }


    /**
     * Writes target/start-<name>.png, then prints the class name and each visible text indented.
     */
    private static void show(Activity activity, String name) throws Exception {
        screenshot(activity, "target/start-" + name + ".png");
        System.out.println("== " + activity.getClass().getSimpleName() + " (target/start-" + name + ".png)");
        for (String text : texts(activity)) {
            System.out.println("   " + text);
        }
    }
}
