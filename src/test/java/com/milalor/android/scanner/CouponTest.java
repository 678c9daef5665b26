/*
 * Robolectric test of the coupon list opened from the home screen's coupon item. It waits for four
 * rows and loads a further page that comes back empty. It then deletes an expired coupon through
 * its long-press menu and confirm dialog, opens the explanation from the toolbar, and finally
 * checks a refresh that fails. Dialogs are taken from ShadowDialog.getLatestDialog, so each step
 * relies on the previous step's dialog being the newest one. Private fields of the activity and of
 * its recycler view are read by reflection.
 */
package com.milalor.android.scanner;

import static com.milalor.android.TestSupport.shows;
import static com.milalor.android.TestSupport.waitFor;
import static com.milalor.android.TestSupport.next;
import static com.milalor.android.scanner.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;

import com.milalor.android.R;
import com.milalor.android.TestSupport;
import com.milalor.android.ui.activity.home.HomeActivity;
import com.milalor.android.ui.activity.home.index.scanner.AvailableCouponActivity;
import com.milalor.android.ui.activity.home.personal.CouponExplainActivity;
import com.milalor.android.widget.recycleview.adapter.RecyclerArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.ApiServer;

/** The coupon list from the index tab: paging, deleting an expired coupon, the explanation. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @Test
    public void couponListPagesInAndAnExpiredCouponCanBeDeleted() throws Exception {
        // Logs in as an account whose list holds four coupons; the one in row 3 is the one that
        // can be deleted.
        TestSupport.login(TestSupport.server(), "13800138074");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.mItemCoupon).performClick();
        AvailableCouponActivity coupons = next(home, AvailableCouponActivity.class);
        // The home screen opens the list with activityType 2; a row at index 3 appearing means all
        // four coupons of the first page are drawn.
        assertEquals(2, coupons.getIntent().getIntExtra("activityType", 0));
        waitFor(() -> row(coupons, 3) != null);
        assertTrue(shows(coupons, "新人立减券") && shows(coupons, "10") && shows(coupons, "春节特惠券"));
        RecyclerArrayAdapter<?> adapter = ReflectionHelpers.getField(coupons, "mAdapter");
        // Calls the paging callback directly; the next page is empty, so the count stays at four
        // until the delete brings it to 3.
        coupons.onLoadMore();

        // Keeps the newest dialog from before the long presses, so a long press that opens no
        // dialog can be told apart from one that does.
        Dialog loading = ShadowDialog.getLatestDialog();
        row(coupons, 0).performLongClick();
        assertSame("a usable coupon offers nothing", loading, ShadowDialog.getLatestDialog());
        row(coupons, 3).performLongClick();
        AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the long-press list leads to a confirm dialog, which becomes the newest
        // dialog; its positive button sends the delete.
        actions.getListView().performItemClick(null, 0, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shows(coupons, coupons.getString(R.string.str_delete_success)));
        assertFalse(shows(coupons, "春节特惠券"));
        assertEquals("the page after the last coupon is empty, one deleted", 3, adapter.getCount());
        // Also checks the server side: the deleted coupon's id is gone from the list the server
        // returns.
        assertFalse(TestSupport.get("coupons/list?id=&size=20").toString().contains("CP-SPRING10"));

        coupons.findViewById(R.id.toolbarRightBtn).performClick();
        next(coupons, CouponExplainActivity.class);

        // The stand-in forgets the login: a refresh fails, its spinner stops and the failure shows.
        ApiServer.start(ApiServer.DEFAULT_PORT).reset();
        // The SwipeRefreshLayout sits in the private refreshLayout field of the private
        // mRecyclerView, reached by two reflective reads; setRefreshing(true) mimics a user's pull
        // so the spinner can be seen to stop.
        SwipeRefreshLayout swipe = ReflectionHelpers.getField(ReflectionHelpers.getField(coupons, "mRecyclerView"), "refreshLayout");
        swipe.setRefreshing(true);
        coupons.onRefresh();
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(coupons.getString(R.string.str_nofind), ShadowToast.getTextOfLatestToast());
    }
}
