/*
 * Robolectric tests of the package payment screen PayActivty, mostly opened through Screens.pay
 * with a chair code. The account is logged in before each test; each test then presses the pay
 * button and follows the started activity with next, whether that is the massage screen, start-up
 * failed, chair status or the pay popup. Server balances from user/info are a hundred times the
 * amounts on screen (5000 shows as 50魔豆). The due helper reads the amount text after each switch
 * or coupon change. chooseCoupon drives the coupon page in pick mode and feeds its result back as
 * an activity result.
 */
package com.milalor.android.scanner;

import static com.milalor.android.TestSupport.shows;
import static com.milalor.android.TestSupport.waitFor;
import static com.milalor.android.TestSupport.next;
import static com.milalor.android.scanner.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.milalor.android.R;
import com.milalor.android.TestSupport;
import com.milalor.android.ui.activity.home.index.scanner.AvailableCouponActivity;
import com.milalor.android.ui.activity.home.index.scanner.ChairStatusActivity;
import com.milalor.android.ui.activity.home.index.scanner.MassagingActivity;
import com.milalor.android.ui.activity.home.index.scanner.PayActivty;
import com.milalor.android.ui.activity.home.index.scanner.PayPopupActivity;
import com.milalor.android.ui.activity.home.index.scanner.StartUpFailActivity;
import com.milalor.android.wxapi.WXPayEntryActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Paying for a package: by balance and coupon, or through WeChat and Alipay, which answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Before
    public void logIn() throws Exception {
        // Each test runs as this account, whose balance starts at 5000, shown as 50魔豆.
        TestSupport.login(TestSupport.server(), "13800138072");
    }

    @Test
    public void payingByBalanceStartsTheChairAndOpensTheMassage() throws Exception {
        PayActivty pay = Screens.pay("MLL-CHAIR-1001", 0);
        // The balance text means the pay data has arrived; with the switch on, the balance covers
        // the whole package, so 0 is due.
        waitFor(() -> shows(pay, "50魔豆"));
        assertTrue(shows(pay, "肩颈放松 15分钟") && shows(pay, "充30元得30摩豆") && shows(pay, "充50元送5摩豆"));
        assertEquals("0", due(pay));

        pay.findViewById(R.id.pay_btn).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // A successful start finishes the pay screen and opens the massage screen with the order's
        // uxToken under the empty key.
        assertTrue(pay.isFinishing());
        MassagingActivity massaging = next(pay, MassagingActivity.class);
        assertFalse(massaging.getIntent().getStringExtra("").isEmpty());
        waitFor(() -> shows(massaging, "米乐人民广场店"));
        assertTrue(shows(massaging, "肩颈放松 15分钟"));
        // 5000 less the 1000 package leaves 4000, the 10 shown on screen.
        assertEquals(4000, result("user/info").getAsJsonObject().get("balances").getAsInt());
    }

    @Test
    public void chairThatFailsToStartOpensStartUpFailedAndChargesNothing() throws Exception {
        // The chair code used here fails to start; the balance stays at 5000 afterwards, so
        // nothing was charged.
        PayActivty pay = Screens.pay("MLL-CHAIR-1006", 0);
        waitFor(() -> shows(pay, "50魔豆"));
        pay.findViewById(R.id.pay_btn).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        next(pay, StartUpFailActivity.class);
        assertEquals(5000, result("user/info").getAsJsonObject().get("balances").getAsInt());
    }

    /**
     * A chair taken after its packages were listed answers -414: the status page opens. A package
     * gone meanwhile answers -1 (its pay data too, which shows the general message): the page waits
     * a minute for the order, then start-up failed opens, unless the page was left.
     */
    @Test
    public void payAnswerCodesOpenTheChairStatusOrWaitForTheOrder() throws Exception {
        PayActivty taken = Screens.pay("MLL-CHAIR-1001", 0);
        waitFor(() -> shows(taken, "50魔豆"));
        // Takes chair A1001 with another package first, so the screen's pay answers -414, which is
        // passed on as CHAIR_STATUS_CODE.
        TestSupport.get("uxPay/getPayStartArmchair?ifUseBalances=1&useCouponsId=0&payType=1&armchairId=A1001&storeId=S001&priceId=P1001-30");
        taken.findViewById(R.id.pay_btn).performClick();
        waitFor(() -> shadowOf(taken).peekNextStartedActivity() != null);
        assertEquals(-414, next(taken, ChairStatusActivity.class).getIntent().getIntExtra("CHAIR_STATUS_CODE", 0));

        // Package P1002-99 does not exist, so the screen shows the general status message from its
        // pay data.
        Intent gone = new Intent().putExtra("armchairid", "A1002").putExtra("storeid", "S002").putExtra("priceId", "P1002-99");
        PayActivty pay = Robolectric.buildActivity(PayActivty.class, gone).setup().get();
        waitFor(() -> shows(pay, pay.getString(R.string.str_chair_status10)));
        pay.findViewById(R.id.pay_btn).performClick();
        // After pay, the loading dialog shows and a timer is kept in the private countDownTimer
        // field; the test waits for both.
        waitFor(() -> pay.getLoadingDialog().isShowing() && ReflectionHelpers.getField(pay, "countDownTimer") != null);
        // At 55 seconds nothing has been started; 5 more seconds complete the minute and start-up
        // failed opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55));
        assertNull(shadowOf(pay).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        next(pay, StartUpFailActivity.class);

        // A second screen pays for the same missing package and is then paused, stopped and
        // destroyed; a full minute later it has started nothing.
        ActivityController<PayActivty> left = Robolectric.buildActivity(PayActivty.class, gone).setup();
        left.get().findViewById(R.id.pay_btn).performClick();
        waitFor(() -> ReflectionHelpers.getField(left.get(), "countDownTimer") != null);
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertNull(shadowOf(left.get()).peekNextStartedActivity());
    }

    @Test
    public void weChatAndAlipayAnswerUnpaidAndTheCancelPromptShows() throws Exception {
        PayActivty pay = Screens.pay("MLL-CHAIR-1001", 0);
        waitFor(() -> shows(pay, "50魔豆"));
        // Switching the balance off makes the full 10 due, which the popup then shows as 10.00.
        pay.findViewById(R.id.pay_mobi_switch).performClick();
        assertEquals("10", due(pay));

        PayPopupActivity popup = popup(pay);
        assertTrue(shows(popup, "10.00"));
        // Choosing WeChat finishes the popup and starts WXPayEntryActivity from the application;
        // building it delivers the unpaid answer, and the pay screen shows the cancel prompt.
        popup.findViewById(R.id.popup_pay_weixin).performClick();
        assertTrue(popup.isFinishing());
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent weChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), weChat.getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, weChat).setup();
        waitFor(() -> shows(pay, "支付已取消"));

        // The prompt is gone within three seconds; Alipay then shows the same prompt, and the
        // balance is still 5000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(shows(pay, "支付已取消"));
        popup(pay).findViewById(R.id.popup_pay_zfb).performClick();
        waitFor(() -> shows(pay, "支付已取消"));
        assertEquals(5000, result("user/info").getAsJsonObject().get("balances").getAsInt());
    }

    /**
     * The amount due: the package less the balance while the switch is on, less the chosen coupon;
     * never below 0. Paying then spends the balance and the coupon.
     */
    @Test
    public void dueFollowsTheBalanceSwitchAndTheCoupon() throws Exception {
        // 1500 fen of the 5000 left: paid for two other chairs
        TestSupport.get("uxPay/getPayStartArmchair?ifUseBalances=1&useCouponsId=0&payType=1&armchairId=A1002&storeId=S002&priceId=P1002-20");
        TestSupport.get("uxPay/getPayStartArmchair?ifUseBalances=1&useCouponsId=0&payType=1&armchairId=A1008&storeId=S004&priceId=P1008-30");
        PayActivty pay = Screens.pay("MLL-CHAIR-1001", 2);
        waitFor(() -> shows(pay, "15魔豆"));
        // With 1500 left (shown as 15) and the switch on, 25 less 15 leaves 10 due; switching it
        // off makes the full 25 due.
        assertEquals("10", due(pay));
        pay.findViewById(R.id.pay_mobi_switch).performClick();
        assertEquals("25", due(pay));

        // The coupon in row 0 is worth 5 (shown as 5元): 25 less 5 is 20 with the switch off, and
        // switching back on also takes the 15 balance, leaving 5.
        chooseCoupon(pay, 0);
        assertEquals("20", due(pay));
        assertTrue(shows(pay, "5元"));
        pay.findViewById(R.id.pay_mobi_switch).performClick();
        assertEquals("5", due(pay));
        // The coupon in row 1 replaces the first; the due amount stops at 0 rather than going
        // below it.
        chooseCoupon(pay, 1);
        assertEquals("0", due(pay));

        pay.findViewById(R.id.pay_btn).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        next(pay, MassagingActivity.class);
        // Paying spends the whole balance and the chosen coupon, whose id no longer appears in the
        // coupon list.
        assertEquals(0, result("user/info").getAsJsonObject().get("balances").getAsInt());
        assertFalse(result("coupons/list?id=&size=20").toString().contains("CP-FREE15"));

        // Before the pay data has come, the balance switch on as it starts, the coupon comes off
        // the package price.
        PayActivty early = Robolectric.buildActivity(PayActivty.class, new Intent().putExtra("money", 1800f)).setup().get();
        assertTrue(((CompoundButton) early.findViewById(R.id.pay_mobi_switch)).isChecked());
        early.findViewById(R.id.pay_coupon_layout).performClick();
        // Hands a coupon back by hand (value 5, id CP-SPRING5); the 1800 in the intent shows as
        // 18, and 18 less 5 gives 13, with no balance taken off.
        shadowOf(early).receiveResult(shadowOf(early).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("value", 5f).putExtra("couponid", "CP-SPRING5"));
        assertEquals("13", due(early));
    }

    /**
     * A string compare, so 10 and 10.00 count as different values.
     */
    private static String due(PayActivty pay) {
        return ((TextView) pay.findViewById(R.id.mTxtCountMoney)).getText().toString();
    }

    /**
     * Returns the result member of a server answer, the part that holds the user or coupon data.
     */
    private static JsonElement result(String path) throws Exception {
        return TestSupport.get(path).get("result");
    }

    private static PayPopupActivity popup(PayActivty pay) {
        // With an amount due, the pay button starts PayPopupActivity with PAY_POPUP_TYPE 2; the
        // intent is only peeked, so next can still take it.
        pay.findViewById(R.id.pay_btn).performClick();
        Intent intent = shadowOf(pay).peekNextStartedActivity();
        assertEquals(2, intent.getIntExtra("PAY_POPUP_TYPE", 0));
        return next(pay, PayPopupActivity.class);
    }

    /** Picks the coupon in the row on the coupon page opened in mode 10 and hands it back. */
    private static void chooseCoupon(PayActivty pay, int row) {
        // The coupon page is built from the very intent the pay screen started, in mode 10, so a
        // row click finishes it with a result; that result is then delivered to the pay screen
        // against the same request.
        pay.findViewById(R.id.pay_coupon_layout).performClick();
        Intent request = shadowOf(pay).getNextStartedActivity();
        assertEquals(10, request.getIntExtra("mode", 0));
        AvailableCouponActivity coupons = Robolectric.buildActivity(AvailableCouponActivity.class, request).setup().get();
        waitFor(() -> row(coupons, row) != null);
        row(coupons, row).performClick();
        waitFor(coupons::isFinishing);
        shadowOf(pay).receiveResult(request, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
    }
}
