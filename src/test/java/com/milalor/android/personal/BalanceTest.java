/*
 * Robolectric tests of the balance screen against the API server with a user logged in. They run
 * in a window 1600dp tall so every list row is laid out. open() waits for the balance text to
 * load. Helpers find list rows, open the pay popup from the pay button and click a pay item in it.
 * shownMarks and gridMarks count visible selection marks on goods rows and on the two recharge
 * rows. Tests cover the row layout and single selection, the popup extras for recharges and goods,
 * payments that come back unpaid, and how null answers, broadcasts and a lost login are handled.
 */
package com.milalor.android.personal;

import static com.milalor.android.TestSupport.shows;
import static com.milalor.android.TestSupport.waitFor;
import static com.milalor.android.TestSupport.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.milalor.android.R;
import com.milalor.android.TestSupport;
import com.milalor.android.ui.activity.home.index.scanner.PayPopupActivity;
import com.milalor.android.ui.activity.home.personal.BalanceActivity;
import com.milalor.android.ui.activity.home.personal.TopupAgreement;
import com.milalor.android.ui.bean.home.personal.balance.BalancePageDataEntity;
import com.milalor.android.wxapi.WXPayEntryActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import server.ApiServer;

/** BalanceActivity: recharge options, goods to reward, paying through the pay stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class BalanceTest {

    /**
     * Runs what clicks posted on the main looper after each test, even a failed one, so nothing is
     * left pending.
     */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BalanceActivity open() throws Exception {
        // Logs in before the screen is built, since the screen loads its page for the logged-in
        // user.
        TestSupport.login(TestSupport.server(), "13600136000");
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        // Returns only once the balance figure from the server is on screen, so the list and grid
        // have been filled.
        waitFor(() -> shows(balance, "55 魔豆"));
        return balance;
    }

    private static View row(BalanceActivity balance, int position) {
        RecyclerView list = (RecyclerView) balance.findViewById(R.id.recyclerview);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // makes this line throw NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }


    /** Clicks the pay button; returns the popup it opens. */
    private static Intent payPopup(BalanceActivity balance) {
        click(balance.findViewById(R.id.btnReward));
        // The popup is started by the balance screen itself, so that activity's shadow is read.
        Intent intent = shadowOf(balance).getNextStartedActivity();
        assertEquals(PayPopupActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Recharges 50 yuan in the popup with the pay item. */
    private static void pay(BalanceActivity balance, int payItem) {
        Intent intent = payPopup(balance);
        // Only a 50 recharge is expected here: popup type 2 with rewardMoney 50, where a goods
        // choice sends type 3.
        assertEquals(2, intent.getIntExtra("PAY_POPUP_TYPE", 0));
        assertEquals(50f, intent.getFloatExtra("rewardMoney", 0), 0f);
        Activity popup = Robolectric.buildActivity(PayPopupActivity.class, intent).setup().get();
        click(popup.findViewById(payItem));
    }

    private static int shownMarks(View view) {
        // Returns 1 when the row's selection mark is visible and 0 otherwise, so marks can be
        // summed.
        return view.findViewById(R.id.mImageSelected).getVisibility() == View.VISIBLE ? 1 : 0;
    }

    private static int gridMarks(BalanceActivity balance) {
        int marks = 0;
        // Recharge options are split across a top and a bottom container, and marks are summed
        // over both.
        for (int id : new int[]{R.id.containerTop, R.id.containerBottom}) {
            ViewGroup row = (ViewGroup) balance.findViewById(id);
            for (int i = 0; i < row.getChildCount(); i++) {
                marks += shownMarks(row.getChildAt(i));
            }
        }
        return marks;
    }

    @Test
    public void rechargeGoesToThePayStandInsWhichAnswerUnpaid() throws Exception {
        BalanceActivity balance = open();
        // Row 0 shows the balance figure.
        assertEquals("50", ((TextView) row(balance, 0).findViewById(R.id.mTxtBalance)).getText().toString());
        assertTrue(shows(balance, "售价50 元"));
        assertTrue(shows(balance, "50魔豆 + 筋膜枪"));
        ViewGroup bottom = (ViewGroup) balance.findViewById(R.id.containerBottom);
        // Selects the first option in the bottom grid row before paying.
        click(bottom.getChildAt(0));

        pay(balance, R.id.popup_pay_weixin);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // WXPayEntryActivity is started from the application and not straight after the click, so
        // waitFor polls the application's shadow.
        waitFor(() -> app.peekNextStartedActivity() != null);
        Intent wechat = app.getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), wechat.getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, wechat).setup();
        // Building the entry activity delivers its answer, which the screen reports as not paid.
        waitFor(() -> shows(balance, "支付已取消"));

        // Lets the first prompt pass, so the next wait is not met by the same text still showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        pay(balance, R.id.popup_pay_zfb);
        waitFor(() -> shows(balance, "支付已取消"));

        // The tip text opens the top-up agreement screen.
        click(balance.findViewById(R.id.mTxtTip));
        assertEquals(TopupAgreement.class.getName(),
                shadowOf(balance).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowsAreHeaderGridGoodsFooterAndOneChoiceIsSelected() throws Exception {
        BalanceActivity balance = open();
        RecyclerView.Adapter adapter = ((RecyclerView) balance.findViewById(R.id.recyclerview)).getAdapter();
        int[] types = new int[adapter.getItemCount()];
        for (int i = 0; i < types.length; i++) {
            types[i] = adapter.getItemViewType(i);
        }
        // View types by position are 1 at 0, 2 at 1, 3 at positions 2 to 4, and 4 at 5, so the
        // goods rows are 2, 3 and 4.
        assertArrayEquals(new int[]{1, 2, 3, 3, 3, 4}, types);
        // Exactly one recharge option is marked when the page loads.
        assertEquals(1, gridMarks(balance));

        // Choosing the middle goods row must clear the grid's mark.
        click(row(balance, 3).findViewById(R.id.rootLayout));
        assertEquals(0, gridMarks(balance));
        // Joins the marks of rows 2, 3 and 4 into one string, so one comparison checks that only
        // row 3 is marked.
        assertEquals("0 1 0", shownMarks(row(balance, 2)) + " " + shownMarks(row(balance, 3)) + " " + shownMarks(row(balance, 4)));
        Intent reward = payPopup(balance);
        // A goods choice sends popup type 3 with dialogType 1 and the goods price as rewardMoney.
        assertEquals(3, reward.getIntExtra("PAY_POPUP_TYPE", 0));
        assertEquals(1, reward.getIntExtra("dialogType", 0));
        assertEquals(219f, reward.getFloatExtra("rewardMoney", 0), 0f);

        // Choosing the second top option moves the single mark back to the grid and unmarks the
        // goods row.
        click(((ViewGroup) balance.findViewById(R.id.containerTop)).getChildAt(1));
        assertEquals(1, gridMarks(balance));
        assertEquals(0, shownMarks(row(balance, 3)));
        // The popup amount now follows that recharge option.
        assertEquals(100f, payPopup(balance).getFloatExtra("rewardMoney", 0), 0f);
    }

    @Test
    public void emptyAnswersAreIgnoredAndFailedRequestsShowAMessage() throws Exception {
        BalanceActivity balance = open();
        // Null answers must be ignored without throwing.
        balance.showBalancePage(null);
        balance.showRewardResult(null);
        // A single recharge option fills the grid alone.
        balance.showBalancePage(new Gson().fromJson("{\"balance\":100,\"nominateGoods\":[],"
                + "\"rechargeList\":[{\"RECHARGE_PRICE_ID\":\"R1\",\"SALE_PRICE\":5000,\"MOBI\":5500}]}", BalancePageDataEntity.class));
        // With one option and an empty goods list, the top row must end up holding exactly one
        // option view.
        waitFor(() -> ((ViewGroup) balance.findViewById(R.id.containerTop)).getChildCount() == 1);

        // The order check after a cancel finds no order.
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(balance);
        broadcasts.sendBroadcast(new Intent("pay_cancel"));
        // When that check fails, the screen must show the load-failure message.
        waitFor(() -> shows(balance, "数据加载失败，请稍后再试"));

        // The stand-in forgets the login: recharging by WeChat or Alipay and reloading each fail.
        ApiServer.start(ApiServer.DEFAULT_PORT).reset();
        for (String action : new String[]{"wxpay", "zfbpay", "pay_success"}) {
            // Each round first lets the previous expiry prompt pass and checks that it is gone, so
            // every action must raise its own prompt.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertFalse(shows(balance, "登录已过期，请重新登录"));
            broadcasts.sendBroadcast(new Intent(action));
            waitFor(() -> shows(balance, "登录已过期，请重新登录"));
        }
    }
}
