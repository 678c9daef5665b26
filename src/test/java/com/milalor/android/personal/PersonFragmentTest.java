/*
 * Robolectric tests of the personal tab of HomeActivity against the API server. personalTab logs a
 * user in, grants location, builds home, selects the third tab and waits for the profile to load.
 * The tests then read the profile figures, follow each menu item to its screen, reload after
 * sign/add, draw an avatar and check the whole-yuan balance. Others drive the order page's
 * JavaScript bridge and walk through the call-permission flow. An @After idle runs whatever clicks
 * left posted on the main looper.
 */
package com.milalor.android.personal;

import static com.milalor.android.TestSupport.shows;
import static com.milalor.android.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.milalor.android.R;
import com.milalor.android.TestSupport;
import com.milalor.android.ui.activity.home.HomeActivity;
import com.milalor.android.ui.activity.home.PersonFragment;
import com.milalor.android.ui.activity.home.personal.BalanceActivity;
import com.milalor.android.ui.activity.home.personal.CommonProblemActivity;
import com.milalor.android.ui.activity.home.personal.IntegralActivity;
import com.milalor.android.ui.activity.home.personal.MSettingActivity;
import com.milalor.android.ui.activity.home.personal.OrderDetail;
import com.milalor.android.ui.bean.home.personal.PersonalEntity;
import com.milalor.android.utils.zxing.android.scanner.CaptureActivity;
import com.milalor.android.widget.views.AvatarCircleImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ApiServer;

/** The personal tab: profile, order record and customer service. */
@RunWith(RobolectricTestRunner.class)
public class PersonFragmentTest {

    /** Runs what a click posted (ButterKnife re-enables clicks that way), even after a failure. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs a new user in, opens the home screen and selects the personal tab. Location is granted
     * as on the index tab, so its permission prompt is not pending.
     */
    static HomeActivity personalTab(ApiServer server) throws Exception {
        TestSupport.login(server, "13700137000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.navigateTabBar)).getChildAt(2).performClick();
        // Tab 2 of the navigation bar is the personal tab; the wait holds until the profile's user
        // name text shows.
        waitFor(() -> shows(home, "米乐用户"));
        return home;
    }

    private static String text(HomeActivity home, int id) {
        // Assumes the view is a TextView; any other view type throws ClassCastException.
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsUserInfoAndReloadsWhenTheTabIsSelectedAgain() throws Exception {
        HomeActivity home = personalTab(TestSupport.server());
        // These are the figures the server returns for a new user: balance 50, points 100 and
        // coupons 3.
        assertEquals("50", text(home, R.id.mTxtBalance));
        assertEquals("100", text(home, R.id.mTxtPoint));
        assertEquals("3", text(home, R.id.mTxtCoupon));
        // shopsUrl is read as a static field and must point at the server's shops page.
        assertEquals(TestSupport.baseUrl() + "pages/shops.html", PersonFragment.shopsUrl);
        int[] items = {R.id.itemMyBalance, R.id.itemMyIntegral, R.id.itemCommonProblem, R.id.itemMySetting};
        Class<?>[] screens = {BalanceActivity.class, IntegralActivity.class, CommonProblemActivity.class, MSettingActivity.class};
        // Items and screens are paired by index, and each click must start its matching screen.
        for (int i = 0; i < items.length; i++) {
            home.findViewById(items[i]).performClick();
            // Idling after each click lets ButterKnife accept the next one.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        // Signing in on the server adds points, so once the tab reloads the figure must rise from
        // 100 to 110.
        TestSupport.get("sign/add");
        ViewGroup tabs = (ViewGroup) home.findViewById(R.id.navigateTabBar);
        // Leaving for tab 0 and coming back to tab 2 is what makes the tab reload.
        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tabs.getChildAt(2).performClick();
        waitFor(() -> text(home, R.id.mTxtPoint).equals("110"));

        // An avatar made in code draws its picture in a border of the default colour, colorPrimary.
        AvatarCircleImageView avatar = new AvatarCircleImageView(home);
        Bitmap picture = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        avatar.setImageBitmap(picture);
        // Lays the avatar out at 100 by 100 so draw has a size to fill.
        avatar.layout(0, 0, 100, 100);
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        avatar.draw(new Canvas(drawn));
        // The centre pixel must be the picture's colour.
        assertEquals(Color.RED, drawn.getPixel(50, 50));
        // A pixel two in from the top edge falls in the border, which must be #FF9800.
        assertEquals(Color.parseColor("#FF9800"), drawn.getPixel(50, 2));
    }

    @Test
    public void balanceIsShownInWholeYuan() throws Exception {
        HomeActivity home = personalTab(TestSupport.server());
        // The fragment is found through the platform fragment manager, using its class name as the
        // tag.
        PersonFragment person = (PersonFragment) home.getFragmentManager()
                .findFragmentByTag(PersonFragment.class.getName());
        PersonalEntity entity = new PersonalEntity();
        // The balance is divided by 100 and truncated: 1999 shows as 19 and 99 as 0, never rounded
        // up.
        entity.setBalances(1999);
        person.showPersonalInfo(entity);
        assertEquals("19", text(home, R.id.mTxtBalance));
        entity.setBalances(99);
        person.showPersonalInfo(entity);
        assertEquals("0", text(home, R.id.mTxtBalance));
    }

    @Test
    public void orderRecordOpensTheOrderPageWhosePageCallsTheApp() throws Exception {
        HomeActivity home = personalTab(TestSupport.server());
        home.findViewById(R.id.itemOrderRecord).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDetail.class.getName(), intent.getComponent().getClassName());
        // The order page URL is built from the server's base URL and passed in the url extra.
        assertEquals(TestSupport.baseUrl() + "pages/orders.html", intent.getStringExtra("url"));

        OrderDetail order = Robolectric.buildActivity(OrderDetail.class, intent).setup().get();
        WebView web = (WebView) order.findViewById(R.id.order_detail_webview);
        assertEquals(intent.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        // Gets the object the web view exposes to page JavaScript under the name NativeFunction.
        Object js = shadowOf(web).getJavascriptInterface("NativeFunction");
        java.lang.reflect.Method massageAgain = js.getClass().getMethod("massageAgain", String.class);
        // The object's class is not known here, so the method is found by reflection;
        // setAccessible lets the call go through even if that class is not public.
        massageAgain.setAccessible(true);
        // Code 1001 must lead to the balance screen, and code 1 must open the scanner for a
        // result.
        massageAgain.invoke(js, "{\"code\":1001}");
        assertEquals(BalanceActivity.class.getName(),
                shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        massageAgain.invoke(js, "{\"code\":1}");
        assertEquals(CaptureActivity.class.getName(),
                shadowOf(order).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void orderRecordWarnsBeforeTheUserInfoArrives() throws Exception {
        TestSupport.server();
        // Nobody is logged in here, so the tab has no user info and the order item must warn
        // instead of opening the order page.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.navigateTabBar)).getChildAt(2).performClick();
        home.findViewById(R.id.itemOrderRecord).performClick();
        waitFor(() -> shows(home, home.getString(R.string.str_cannot_fetch_data)));
    }

    @Test
    public void phoneAsksForCallPermissionThenOpensTheCallDialog() throws Exception {
        HomeActivity home = personalTab(TestSupport.server());
        home.findViewById(R.id.mTxtPhone).performClick();
        // The click only requests CALL_PHONE, and no dialog may appear before the answer comes.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // Grants the permission first, then passes the same request code to
        // onRequestPermissionsResult, as the platform does when the user allows it.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        android.app.Dialog dialog = ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        // Clears anything started earlier, so the next read returns the call intent.
        shadowOf(home).clearNextStartedActivities();
        ((android.support.v7.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(home).getNextStartedActivity();
        // ACTION_CALL places the call directly instead of opening the dialer, which is why
        // CALL_PHONE is needed.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-1234", call.getDataString());
    }
}
