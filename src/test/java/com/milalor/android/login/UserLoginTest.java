/*
 * Robolectric tests of the login screen against the API server from TestSupport. They cover the
 * SMS code request, the button countdown, phone validation, a request that cannot connect, login
 * with a right, missing or wrong code, and the licence link. The helpers open the screen with a
 * phone typed in, request a code and wait for the success prompt, then type a code and click
 * login. Tests read the code the server sent through lastSmsCode. A correct login saves a token
 * and leads to BindWeChatActivity, or to HomeActivity when the user has WeChat bound already.
 */
package com.milalor.android.login;

import static com.milalor.android.TestSupport.shows;
import static com.milalor.android.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.milalor.android.BaseApplication;
import com.milalor.android.R;
import com.milalor.android.TestSupport;
import com.milalor.android.ui.activity.home.HomeActivity;
import com.milalor.android.ui.activity.login.BindWeChatActivity;
import com.milalor.android.ui.activity.login.UserLoginActivity;
import com.milalor.android.utils.helper.AccountManager;
import com.milalor.android.widget.activity.BaseWebActivity;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/** SMS code, login and the licence on the login screen, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {
    private static final String PHONE = "13800138000";

    private UserLoginActivity open(String phone) {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUserName)).setText(phone);
        return login;
    }

    private static void requestCode(UserLoginActivity login) {
        login.findViewById(R.id.txtGetVerCode).performClick();
        // Returns only after the success prompt shows, so the server has answered and the sent
        // code can be read back.
        waitFor(() -> shows(login, login.getString(R.string.str_success_send_code)));
    }

    private static void logIn(UserLoginActivity login, String code) {
        ((EditText) login.findViewById(R.id.etUserVerCode)).setText(code);
        login.findViewById(R.id.btnLogin).performClick();
        // ButterKnife takes the next click only after the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void smsCodeIsSentAndButtonCountsDown() {
        ApiServer server = TestSupport.server();
        UserLoginActivity login = open(PHONE);
        TextView button = (TextView) login.findViewById(R.id.txtGetVerCode);
        requestCode(login);
        // The server recorded a code for the number, so the request reached it.
        assertTrue(server.lastSmsCode(PHONE) != null);
        assertFalse(button.isEnabled());
        // The stand-in's answer may be drawn before the first tick, which then shows 59.
        int first = Integer.parseInt(button.getText().toString().replace("秒后重试", ""));
        assertTrue(first == 60 || first == 59);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second of main-looper time lowers the count by exactly one, for example from 60 to
        // 59.
        assertEquals((first - 1) + "秒后重试", button.getText().toString());
        // Sixty more seconds run the countdown out from either starting value, after which the
        // button is enabled again and shows its re-request text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(button.isEnabled());
        assertEquals("重新获取", button.getText().toString());
    }

    @Test
    public void emptyOrBadPhoneIsWarnedAndNotSent() {
        ApiServer server = TestSupport.server();
        // Both an empty number and an eleven-digit number the screen rejects are tried, each on a
        // freshly built screen.
        for (String phone : new String[]{"", "12345678901"}) {
            UserLoginActivity login = open(phone);
            login.findViewById(R.id.txtGetVerCode).performClick();
            // The warning comes from the screen without a server round trip, so one idle is
            // enough.
            shadowOf(Looper.getMainLooper()).idle();
            // The phone is passed as the assert message, so a failure names the input that went
            // wrong.
            assertTrue(phone, shows(login, login.getString(R.string.str_phone_number_error)));
            assertTrue(login.findViewById(R.id.txtGetVerCode).isEnabled());
        }
        // The server keeps codes by number, and nothing may have been stored for the rejected one.
        assertNull(server.lastSmsCode("12345678901"));
    }

    @Test
    public void failedSmsRequestShowsErrorAndResetsButton() {
        TestSupport.server();
        UserLoginActivity login = open(PHONE);
        TextView button = (TextView) login.findViewById(R.id.txtGetVerCode);
        // Saved so the finally block can restore the JVM-wide default and later tests reach the
        // server again.
        ProxySelector saved = ProxySelector.getDefault();
        // The network is down: every connection goes through a proxy that is not there.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            // Left empty: the failed connection only has to surface as an error in the app.
            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        try {
            button.performClick();
            // The wait stays inside try so the proxy is still in place while the request fails.
            waitFor(() -> shows(login, login.getString(R.string.str_valid_error)));
        } finally {
            ProxySelector.setDefault(saved);
        }
        // After the failure the countdown is not running: the button is enabled again and shows
        // its re-request text.
        assertTrue(button.isEnabled());
        assertEquals("重新获取", button.getText().toString());
    }

    @Test
    public void rightCodeSavesTokenAndOpensBindWeChat() throws Exception {
        ApiServer server = TestSupport.server();
        UserLoginActivity login = open(PHONE);
        requestCode(login);
        // The code is taken from the server's own record, so it matches what the server expects.
        logIn(login, server.lastSmsCode(PHONE));
        // Waits for both the started screen and the saved token, since either may come first.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null && !AccountManager.getToken().isEmpty());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(BindWeChatActivity.class.getName(), next.getComponent().getClassName());
        // Asks the server for user info, which must succeed after this login.
        assertTrue(TestSupport.get("user/info").get("success").getAsBoolean());
        // The token the app sends on its later requests.
        assertEquals(AccountManager.getToken(), BaseApplication.getInstance().getToken());
    }

    @Test
    public void loginWarnsWithoutCodeOrInputAndRejectsWrongCode() {
        ApiServer server = TestSupport.server();
        UserLoginActivity login = open(PHONE);
        // Logging in before any code was requested is refused on the screen, whatever code is
        // typed.
        logIn(login, "123456");
        assertTrue(shows(login, "请先获取验证码"));

        requestCode(login);
        // With a code requested, an empty code field gets its own warning instead.
        logIn(login, "");
        assertTrue(shows(login, "账号和验证码不能为空"));

        // Picks a code that differs from the sent one: if the server sent 000000 the wrong code is
        // 111111, otherwise it is 000000.
        String wrong = server.lastSmsCode(PHONE).equals("000000") ? "111111" : "000000";
        logIn(login, wrong);
        waitFor(() -> shows(login, login.getString(R.string.str_error_code)));
        // A wrong code starts nothing and leaves the token as an empty string.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", AccountManager.getToken());
    }

    @Test
    public void userWithWeChatBoundGoesHome() throws Exception {
        ApiServer server = TestSupport.server();
        // Binds WeChat for this user on the server, then empties the saved token, so the screen
        // starts logged out for a user who already has WeChat bound.
        TestSupport.login(server, PHONE);
        TestSupport.get("bind/wechat?code=c0de");
        AccountManager.saveToken("");
        UserLoginActivity login = open(PHONE);
        requestCode(login);
        logIn(login, server.lastSmsCode(PHONE));
        // This is the same login path as the bind test, but the bound user is sent to HomeActivity
        // instead.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agreementOpensLocalLicence() {
        TestSupport.server();
        UserLoginActivity login = open("");
        // The agreement link needs no phone and no server call; it starts BaseWebActivity
        // directly.
        login.findViewById(R.id.login_agreement).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), next.getComponent().getClassName());
        // Building the web activity from the captured intent shows which URL it actually loads.
        BaseWebActivity web = Robolectric.buildActivity(BaseWebActivity.class, next).setup().get();
        WebView view = (WebView) web.findViewById(R.id.order_detail_webview);
        // The licence is loaded from the app's assets, not from the server.
        assertEquals("file:///android_asset/license.html", shadowOf(view).getLastLoadedUrl());
    }
}
