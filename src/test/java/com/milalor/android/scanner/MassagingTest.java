/*
 * Robolectric tests of the screen listing running massages, and of the start-up failed page. The
 * logged-in user starts massages through the local start helper, which calls the pay endpoint with
 * balance payment and returns the order's uxToken. The screen then shows one pager page per
 * running order, each with an mm:ss countdown. The helpers behind and left turn an expected minute
 * count into countdown text and search the screen for it, allowing for up to 59 seconds already
 * elapsed. Other tests cover the way home when nothing is running or the time is up, and the
 * call-service and scan-again paths of the failed page.
 */
package com.milalor.android.scanner;

import static com.milalor.android.TestSupport.shows;
import static com.milalor.android.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;

import com.milalor.android.R;
import com.milalor.android.TestSupport;
import com.milalor.android.ui.activity.home.HomeActivity;
import com.milalor.android.ui.activity.home.index.scanner.MassagingActivity;
import com.milalor.android.ui.activity.home.index.scanner.StartUpFailActivity;

import java.time.Duration;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The running massages with their countdowns, and the start-up failed page. */
@RunWith(RobolectricTestRunner.class)
public class MassagingTest {

    /**
     * Every test in this class runs as this account, logged in before each test.
     */
    @Before
    public void logIn() throws Exception {
        TestSupport.login(TestSupport.server(), "13800138073");
    }

    @Test
    public void runningMassagesArePagedWithACountdownEach() throws Exception {
        // Two chairs in two stores, with 15- and 10-minute packages; the pager should hold one
        // page per order.
        start("A1001", "S001", "P1001-15");
        start("A1002", "S002", "P1002-10");
        MassagingActivity massaging = Robolectric.buildActivity(MassagingActivity.class).setup().get();
        ViewPager pager = (ViewPager) massaging.findViewById(R.id.massaging_pager);
        waitFor(() -> pager.getAdapter() != null && shows(massaging, "快速放松 10分钟"));
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(shows(massaging, "肩颈放松 15分钟") && shows(massaging, "米乐南京西路店"));
        // Records how many seconds each countdown already lags its full length, so the later
        // checks compare against the same offset.
        int first = behind(massaging, 15);
        int second = behind(massaging, 10);

        // Advances the main looper's clock by five minutes, running the countdown ticks posted in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        // Five minutes on, each countdown is five minutes lower; a second either way, as the
        // screen's clock and the stand-in's run apart.
        assertEquals(first, behind(massaging, 10), 1);
        // The delta of 1 makes the ints compare as doubles, so offsets of 3 and 4 seconds pass
        // while 3 and 5 fail.
        assertEquals(second, behind(massaging, 5), 1);
    }

    @Test
    public void withoutARunningMassageItReturnsHome() {
        // The whole list, or one order that is not running.
        for (Intent intent : new Intent[]{new Intent(), new Intent().putExtra("", "NO-SUCH-ORDER")}) {
            // The second intent puts the order under the empty key, the key whose value PayTest
            // reads back as the uxToken.
            MassagingActivity massaging = Robolectric.buildActivity(MassagingActivity.class, intent).setup().get();
            waitFor(() -> shows(massaging, massaging.getString(R.string.str_no_find_vaild_order)));
            // The screen first shows the no-valid-order message, then starts HomeActivity and
            // finishes; each step is awaited because it may come after a delay.
            waitFor(() -> shadowOf(massaging).peekNextStartedActivity() != null);
            assertEquals(HomeActivity.class.getName(),
                    shadowOf(massaging).getNextStartedActivity().getComponent().getClassName());
            waitFor(() -> massaging.isFinishing());
        }
    }

    /**
     * One order by its uxToken, as the pay screen opens it; at its end time the screen goes home.
     * The countdown is a duration, the same in a time zone half an hour off.
     */
    @Test
    public void whenTheCountdownEndsItReturnsHome() throws Exception {
        String uxToken = start("A1002", "S002", "P1002-10");
        Intent intent = new Intent().putExtra("", uxToken);
        // Moves the default zone to one that is 5:30 off UTC only for the build and the first
        // tick, and restores it in finally so later tests keep the original zone.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        MassagingActivity massaging = Robolectric.buildActivity(MassagingActivity.class, intent).setup().get();
        try {
            waitFor(() -> shows(massaging, "快速放松 10分钟"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // behind throws unless some text from 10:00 down to 09:01 shows, so this call is the
            // check that the zone change did not shift the countdown.
            behind(massaging, 10);
        } finally {
            TimeZone.setDefault(zone);
        }

        // Ten more minutes pass the order's end, so the time-over message shows and HomeActivity
        // is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue(shows(massaging, massaging.getString(R.string.str_default_time_over)));
        waitFor(() -> shadowOf(massaging).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(massaging).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startUpFailedCallsServiceAfterPermissionOrGoesHomeToScanAgain() {
        StartUpFailActivity failed = Robolectric.buildActivity(StartUpFailActivity.class).setup().get();
        // Tapping the phone number first asks for CALL_PHONE.
        failed.findViewById(R.id.tvPhone).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(failed).getLastRequestedPermission().requestedPermissions[0]);
        // Grants the permission in the shadow and delivers the result by hand with request code
        // 1001 and grant value 0 (PackageManager.PERMISSION_GRANTED), because Robolectric does not
        // call back by itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        failed.onRequestPermissionsResult(1001, new String[]{Manifest.permission.CALL_PHONE}, new int[]{0});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the dialog's click handler has started the ACTION_CALL intent before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_CALL, shadowOf(failed).getNextStartedActivity().getAction());

        // The description area sends the user home with HOME_ACTIVITY_REQUEST_CODE 1 and finishes
        // this page.
        failed.findViewById(R.id.startup_description_layout).performClick();
        Intent home = shadowOf(failed).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, home.getIntExtra("HOME_ACTIVITY_REQUEST_CODE", 0));
        assertTrue(failed.isFinishing());
    }

    /** Starts a massage on the stand-in, paid by balance; returns its uxToken. */
    private static String start(String chair, String store, String priceId) throws Exception {
        // ifUseBalances=1 and payType=1 with coupon id 0 pay from the account balance; the token
        // is read from result.uxToken in the JSON answer.
        return TestSupport.get("uxPay/getPayStartArmchair?ifUseBalances=1&useCouponsId=0&payType=1&armchairId="
                + chair + "&storeId=" + store + "&priceId=" + priceId)
                .getAsJsonObject("result").get("uxToken").getAsString();
    }

    /** How many seconds a countdown shows less than the minutes: the server's clock ran on meanwhile. */
    private static int behind(Activity activity, int minutes) {
        // Tries 0 to 59 seconds behind: for 10 minutes that is 10:00, 09:59 and so on down to
        // 09:01, and the first match is returned; if none shows, the error lists the screen's
        // texts.
        for (int seconds = 0; seconds < 60; seconds++) {
            if (shows(activity, left(minutes * 60 - seconds))) {
                return seconds;
            }
        }
        throw new AssertionError(TestSupport.texts(activity));
    }

    /** The countdown's text for the seconds left. */
    private static String left(int seconds) {
        // Minutes are taken modulo 60 so only mm:ss is formed: 600 seconds gives 10:00 and 541
        // gives 09:01.
        return String.format("%02d:%02d", seconds / 60 % 60, seconds % 60);
    }
}
