/*
 * Robolectric tests that drive the points screens: the points record list with its links to the
 * ways-to-get page and the web shop, the shop's empty page when no shops URL is set, the ways
 * page's three links, and the sign-in page with its streak slots. Each test builds its activity
 * with Robolectric and waits with waitFor for answers that arrive asynchronously. It then checks
 * texts and started activities through TestSupport helpers. The highlighted helper counts white
 * day slots and also asserts that they form an unbroken run from the first slot.
 */
package com.milalor.android.personal;

import static com.milalor.android.TestSupport.shows;
import static com.milalor.android.TestSupport.startedName;
import static com.milalor.android.TestSupport.text;
import static com.milalor.android.TestSupport.waitFor;
import static com.milalor.android.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.milalor.android.R;
import com.milalor.android.TestSupport;
import com.milalor.android.ui.activity.home.PersonFragment;
import com.milalor.android.ui.activity.home.personal.BindAccountActivity;
import com.milalor.android.ui.activity.home.personal.GottenIntegral;
import com.milalor.android.ui.activity.home.personal.IntegralActivity;
import com.milalor.android.ui.activity.home.personal.PointShopActivity;
import com.milalor.android.ui.activity.home.personal.SigninActivity;
import com.milalor.android.ui.activity.home.personal.SuggestionActivity;
import com.milalor.android.widget.recycleview.adapter.RecyclerArrayAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Points, the ways to get them, and the daily sign-in. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    /**
     * Runs whatever is still queued on the main looper when a test ends, so callbacks posted by a
     * finished activity run now rather than inside a later test.
     */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pointsListTheRecordsAndLinkToWaysAndShop() throws Exception {
        TestSupport.login(TestSupport.server(), "13500135000");
        // Signs in once before the screen is built, so the records hold the registration entry
        // (+100) and the daily sign-in (+10), 110 points in all.
        TestSupport.get("sign/add");
        // The answer lands before the list is first laid out (as it may with a quick server).
        ActivityController<IntegralActivity> controller = Robolectric.buildActivity(IntegralActivity.class)
                .create().start().postCreate(null).resume();
        IntegralActivity points = controller.get();
        // Reads the private adapter by reflection, so renaming mAdapter in IntegralActivity breaks
        // this test at run time, not at compile time.
        RecyclerArrayAdapter<?> records = ReflectionHelpers.getField(points, "mAdapter");
        // Waits on the adapter count rather than on drawn text, because the activity is not yet
        // visible and nothing is laid out; visible() is called only after the data has arrived.
        waitFor(() -> records.getCount() == 2);
        controller.visible();
        waitFor(() -> shows(points, "新用户注册"));
        // 110 is the sum of the two records: 100 for registration plus 10 for the sign-in.
        assertEquals("110", text(points, R.id.mTxtPoint));
        assertTrue(shows(points, "每日签到"));
        assertTrue(shows(points, "+ 10"));
        assertTrue(shows(points, "+ 100"));
        // An empty answer keeps the records and points.
        points.showIntegral(null);
        // Both checks read the adapter and the private points field directly, so they show that
        // showIntegral(null) left the state untouched, not merely what is drawn.
        assertEquals(2, records.getCount());
        assertEquals("110", ReflectionHelpers.getField(points, "points"));

        // Each click starts an activity and startedName reads the one just started, so each link
        // is checked right after its own click.
        click(points.findViewById(R.id.mBtnPointGet));
        assertEquals(GottenIntegral.class.getName(), startedName(points));
        // The shop page reads the static PersonFragment.shopsUrl, so it is set before the click;
        // the PointShopActivity built next then has a URL under the TestSupport base URL.
        PersonFragment.shopsUrl = TestSupport.baseUrl() + "pages/shops.html";
        click(points.findViewById(R.id.mBtnPointMall));
        assertEquals(PointShopActivity.class.getName(), startedName(points));
        // Built separately because Robolectric does not launch the started activity; the WebView's
        // last loaded URL is then compared with the static field.
        PointShopActivity shop = Robolectric.buildActivity(PointShopActivity.class).setup().get();
        WebView web = (WebView) shop.findViewById(R.id.order_detail_webview);
        assertEquals(PersonFragment.shopsUrl, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pointShopWithoutAShopsUrlShowsTheEmptyPage() throws Exception {
        TestSupport.server();
        PointShopActivity shop = Robolectric.buildActivity(PointShopActivity.class).setup().get();
        // Both views are checked, so a page that shows the empty layout but still leaves the
        // WebView visible fails.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.layoutNullPage).getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.order_detail_webview).getVisibility());
    }

    @Test
    public void waysToGetPointsOpenSigninBoundAccountsAndFeedback() throws Exception {
        TestSupport.server();
        // One activity serves all three clicks, and startedName after each click returns what that
        // click started, so the checks follow the order of the clicks.
        GottenIntegral ways = Robolectric.buildActivity(GottenIntegral.class).setup().get();
        click(ways.findViewById(R.id.mTxtGotoSignin));
        assertEquals(SigninActivity.class.getName(), startedName(ways));
        click(ways.findViewById(R.id.mTxtGotoFillInfo));
        assertEquals(BindAccountActivity.class.getName(), startedName(ways));
        click(ways.findViewById(R.id.mTxtGotoSuggest));
        assertEquals(SuggestionActivity.class.getName(), startedName(ways));
    }

    @Test
    public void signinAddsPointsAndStreakWarnsTheSecondTimeAndExchangesInTheShop() throws Exception {
        TestSupport.login(TestSupport.server(), "13500135000");
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        // The page loads the user's points and streak by itself; before today's sign-in the
        // account holds 100 points and a streak of 0.
        waitFor(() -> text(signin, R.id.mTxtPointCount).equals("100"));
        assertEquals("0", text(signin, R.id.mTxtRunningSiginin));

        // Signing in adds 10 points (100 to 110), raises the streak to 1, switches the button to
        // the already-signed label and lights the first day slot.
        click(signin.findViewById(R.id.mBtnSignin));
        waitFor(() -> shows(signin, signin.getString(R.string.str_signin_success)));
        assertEquals("110", text(signin, R.id.mTxtPointCount));
        assertEquals("1", text(signin, R.id.mTxtRunningSiginin));
        assertEquals(signin.getString(R.string.str_sign_aleady), text(signin, R.id.mBtnSignin));
        assertEquals(1, highlighted(signin));

        // A second click on the same day only shows the already-signed message; the server still
        // reports 110 in integal, so the points were not added twice.
        click(signin.findViewById(R.id.mBtnSignin));
        assertTrue(shows(signin, signin.getString(R.string.str_signin_already)));
        assertEquals(110, TestSupport.get("sign/info").getAsJsonObject("result").get("integal").getAsInt());

        click(signin.findViewById(R.id.mTxtPointExchange));
        assertEquals(PointShopActivity.class.getName(), startedName(signin));
    }

    @Test
    public void streakHighlightsAsManyDaySlotsUpToFour() throws Exception {
        TestSupport.server();
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        assertEquals(0, highlighted(signin));
        // highlightDays lights slots in order, capped at the four slots: 3 lights three, 6 lights
        // four, and 2 after 6 lights two, so a lower count also clears slots.
        signin.highlightDays(3);
        assertEquals(3, highlighted(signin));
        signin.highlightDays(6);
        assertEquals(4, highlighted(signin));
        signin.highlightDays(2);
        assertEquals(2, highlighted(signin));
    }

    /** The day slots drawn highlighted (white text), checked to be the first ones. */
    private static int highlighted(SigninActivity signin) {
        // The colour is resolved from resources so the comparison uses the same int the activity
        // set on its lit slots.
        int white = ContextCompat.getColor(signin, R.color.white);
        // Days one to three and the slot for more days; this order is the order in which
        // highlighting must fill them.
        int[] days = {R.id.mTxt1Day, R.id.mTxt2Day, R.id.mTxt3Day, R.id.mTxtMoreDay};
        int count = 0;
        for (int i = 0; i < days.length; i++) {
            if (((TextView) signin.findViewById(days[i])).getCurrentTextColor() == white) {
                // assertEquals(count++, i) requires the n-th white slot to sit at index n, so lit
                // slots 0 and 2 fail at i = 2, while lit slots 0 and 1 give a count of 2.
                assertEquals(count++, i);
            }
        }
        return count;
    }
}
