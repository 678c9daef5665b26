/*
 * Checks that confirming logout on the settings screen empties the saved token both in
 * AccountManager and in the application instance, and that it starts the login screen.
 */
package com.milalor.android.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.milalor.android.BaseApplication;
import com.milalor.android.R;
import com.milalor.android.TestSupport;
import com.milalor.android.ui.activity.home.personal.MSettingActivity;
import com.milalor.android.ui.activity.login.UserLoginActivity;
import com.milalor.android.utils.helper.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

/** Logging out from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void confirmedExitClearsTokenAndOpensLogin() throws Exception {
        ApiServer server = TestSupport.server();
        TestSupport.login(server, "13800138000");
        MSettingActivity settings = Robolectric.buildActivity(MSettingActivity.class).setup().get();
        settings.findViewById(R.id.btnExitLogin).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // In this dialog the confirming choice is the negative button.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs what the click posted to the main looper before the token and the started activity
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Logged out means an empty string, not null, in both places the token is kept.
        assertEquals("", AccountManager.getToken());
        assertEquals("", BaseApplication.getInstance().getToken());
        // Login is started from the application, not from the settings activity, so the
        // application's shadow is read.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
