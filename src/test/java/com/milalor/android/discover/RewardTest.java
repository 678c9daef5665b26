/*
 * Robolectric tests of rewarding a goods item. They cover the pay screen, the pay popup with its
 * delivery address, the address editor and its cascading city picker, and the address form's
 * validation. Addresses are stored either through the UI or directly through saveAddress. Each
 * test uses its own phone, so the server holds only that user's addresses. A popup is either
 * opened from the pay screen's reward button (popup) or built with the same extras (popupFor). Its
 * controller is paused and resumed around the editor so that the popup reloads its addresses.
 * Asynchronous results are awaited with waitFor, on screen texts or on private flags read by
 * reflection.
 */
package com.milalor.android.discover;

import static com.milalor.android.TestSupport.click;
import static com.milalor.android.TestSupport.next;
import static com.milalor.android.TestSupport.shows;
import static com.milalor.android.TestSupport.texts;
import static com.milalor.android.TestSupport.waitFor;
import static com.milalor.android.discover.Screens.home;
import static com.milalor.android.discover.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.milalor.android.R;
import com.milalor.android.TestSupport;
import com.milalor.android.ui.activity.home.HomeActivity;
import com.milalor.android.ui.activity.home.discover.AddAddressActivity;
import com.milalor.android.ui.activity.home.discover.CityPickerDialog;
import com.milalor.android.ui.activity.home.discover.MoreDetail;
import com.milalor.android.ui.activity.home.discover.MorePayActivity;
import com.milalor.android.ui.activity.home.index.scanner.PayPopupActivity;
import com.milalor.android.ui.activity.home.personal.TopupAgreement;
import com.milalor.android.ui.bean.city.Province;
import com.milalor.android.utils.citypicker.wheel.WheelView;
import com.milalor.android.utils.helper.AccountManager;
import com.milalor.android.wxapi.WXPayEntryActivity;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Rewarding a goods item: its pay screen, the pay popup with the delivery address, and the
 * address editor with its city picker.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardTest {


    /** Saves an address for the logged-in user straight at the stand-in. */
    private static void saveAddress(String query) throws Exception {
        // Builds a save_address query from "key=value" pairs joined by '&'. A pair without '='
        // throws ArrayIndexOutOfBoundsException.
        StringBuilder sb = new StringBuilder("findgoods/save_address?");
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=");
            // Values are URL-encoded as UTF-8 because they hold Chinese text. Keys are appended as
            // given, and a trailing '&' remains.
            sb.append(kv[0]).append('=').append(URLEncoder.encode(kv[1], "UTF-8")).append('&');
        }
        // TestSupport.get sends the saved token, so the address belongs to the user who is logged
        // in.
        TestSupport.get(sb.toString());
    }

    /** Clicks the reward button and opens the popup it starts, its address loaded. */
    private static PayPopupActivity popup(MorePayActivity pay) {
        // The reward button starts the popup instead of paying directly.
        click(pay.findViewById(R.id.btnReward));
        Intent intent = shadowOf(pay).getNextStartedActivity();
        // dialogType 1 is the kind the reward button sends; popupFor passes the same value.
        assertEquals(1, intent.getIntExtra("dialogType", 0));
        PayPopupActivity popup = Robolectric.buildActivity(PayPopupActivity.class, intent).setup().get();
        // The popup is returned only once its info block is shown, meaning its address load has
        // finished.
        waitFor(() -> popup.findViewById(R.id.mLayoutShowInfo).isShown());
        return popup;
    }

    /** Logs a new user in and opens the reward popup as MorePayActivity starts it, its addresses loaded. */
    private static ActivityController<PayPopupActivity> popupFor(String phone) throws Exception {
        // server() resets the seed data first, so the new user starts with no address.
        TestSupport.login(TestSupport.server(), phone);
        // Mirrors the extras the reward button sends, with a reward amount of 159.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayPopupActivity.class)
                .putExtra("dialogType", 1).putExtra("rewardMoney", 159f);
        ActivityController<PayPopupActivity> popup = Robolectric.buildActivity(PayPopupActivity.class, intent).setup();
        // addressLoaded is a private flag of the popup, read by reflection, because an empty
        // address list leaves no text to wait for.
        waitFor(() -> ReflectionHelpers.<Boolean>getField(popup.get(), "addressLoaded"));
        return popup;
    }

    /** Opens the city picker of the address editor once the provinces are read. */
    private static CityPickerDialog picker(AddAddressActivity editor) {
        // The picker is opened only after the editor's private provincesLoaded flag is set.
        waitFor(() -> ReflectionHelpers.<Boolean>getField(editor, "provincesLoaded"));
        click(editor.findViewById(R.id.add_address_city_picker));
        // The click shows the picker as a Dialog, and Robolectric keeps the latest one shown.
        return (CityPickerDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void rewardPaysThroughPopupAndStaysUnpaid() throws Exception {
        HomeActivity home = home("13800138011");
        // Saved before any screen opens, so the popup's first address load already finds it.
        saveAddress("user_name=张三&user_phone=13900139000&province_name=上海市&city_name=上海市&area_name=黄浦区&detail=人民大道120号");
        click(row(home, 0));
        MoreDetail detail = next(home, MoreDetail.class);
        click(detail.findViewById(R.id.find_topup_btn));
        MorePayActivity pay = next(detail, MorePayActivity.class);
        // The first seed item's pay screen shows its name and the price 159.
        assertTrue(texts(pay).containsAll(Arrays.asList("颈椎按摩枕", "¥159")));

        // The detail link opens the goods page without the bottom bar; the tip opens the agreement.
        click(pay.findViewById(R.id.mBtnDetail));
        // Opening from the pay screen tags the start ACTIVITY_BALANCE, which hides the bottom bar
        // checked next.
        assertEquals("ACTIVITY_BALANCE", shadowOf(pay).peekNextStartedActivity().getStringExtra("START_FROM_ACTIVITY"));
        MoreDetail page = next(pay, MoreDetail.class);
        assertFalse(page.findViewById(R.id.find_bottombar_layout).isShown());
        // Even without the bottom bar, a page on the API host still gets the token.
        assertEquals(TestSupport.baseUrl() + "pages/goods/G01.html?token=" + AccountManager.getToken(),
                shadowOf((WebView) page.findViewById(R.id.discover_webview)).getLastLoadedUrl());
        click(pay.findViewById(R.id.mTxtTip));
        next(pay, TopupAgreement.class);

        // WeChat: the popup shows the default address and the amount; WeChat answers cancelled.
        PayPopupActivity popup = popup(pay);
        // The amount is shown with two decimals (159 becomes 159.00). Province, city, area and
        // detail are joined without separators.
        assertTrue(texts(popup).containsAll(Arrays.asList("159.00", "张三", "13900139000", "上海市上海市黄浦区人民大道120号")));
        click(popup.findViewById(R.id.popup_pay_weixin));
        // Choosing WeChat closes the popup at once; the result arrives later on the pay screen.
        assertTrue(popup.isFinishing());
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda store the intent it found.
        Intent[] wechat = new Intent[1];
        // Started activities are queued on the application. Each getNextStartedActivity call
        // consumes one, so the loop skips others until it reaches the WXPayEntryActivity intent.
        waitFor(() -> (wechat[0] = shadowOf(app).getNextStartedActivity()) != null
                && new ComponentName(app, WXPayEntryActivity.class).equals(wechat[0].getComponent()));
        // Building the entry activity from that intent makes it broadcast the answer to the pay
        // screen.
        Robolectric.buildActivity(WXPayEntryActivity.class, wechat[0]).setup();
        waitFor(() -> shows(pay, "支付已取消"));
        // The pay screen keeps the order of the latest attempt in payOrderId.
        String wechatOrder = ReflectionHelpers.getField(pay, "payOrderId");
        assertTrue(wechatOrder.startsWith("G"));

        // Alipay answers cancelled on its worker thread; its own order is the one queried.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds of looper time outlast the LENGTH_LONG bar, so the next cancelled prompt
        // is a new one.
        assertFalse(shows(pay, "支付已取消"));
        // A second popup is opened from the pay screen because the first one has finished.
        click(popup(pay).findViewById(R.id.popup_pay_zfb));
        waitFor(() -> shows(pay, "支付已取消"));
        String alipayOrder = ReflectionHelpers.getField(pay, "payOrderId");
        // Each attempt creates a new order, so the Alipay order differs from the WeChat one.
        assertTrue(alipayOrder.startsWith("G") && !alipayOrder.equals(wechatOrder));

        // An empty WeChat answer starts no payment and keeps the order.
        pay.showMobiReward(null);
        // A null WeChat answer leaves payOrderId unchanged.
        assertEquals(alipayOrder, ReflectionHelpers.getField(pay, "payOrderId"));
    }

    @Test
    public void addressAddedAndEditedFromPopup() throws Exception {
        // The popup starts with no addresses for this fresh user.
        ActivityController<PayPopupActivity> controller = popupFor("13800138012");
        PayPopupActivity popup = controller.get();
        // No address yet: paying is refused until one is added.
        click(popup.findViewById(R.id.popup_pay_weixin));
        // Without an address, paying shows a prompt and the popup stays open.
        assertTrue(shows(popup, "请先添加收货地址"));
        assertFalse(popup.isFinishing());

        click(popup.findViewById(R.id.mLayoutDefault));
        // Pausing before the editor opens lets the later resume trigger the popup's address
        // reload.
        controller.pause();
        AddAddressActivity editor = next(popup, AddAddressActivity.class);
        ((EditText) editor.findViewById(R.id.mEtContactsName)).setText("李四");
        ((EditText) editor.findViewById(R.id.mEtContactsPhone)).setText("13900139001");
        ((EditText) editor.findViewById(R.id.mEtContactsAddress)).setText("文汇路1128号");
        // Confirming the picker without turning any wheel takes the first province, city and
        // county, joined by spaces.
        click(picker(editor).findViewById(R.id.done));
        assertEquals("上海市 上海市 黄浦区", ((TextView) editor.findViewById(R.id.mEtContactsArea)).getText().toString());
        click(editor.findViewById(R.id.mBtnSave));
        // Saving finishes the editor only after the server answers, so the test waits for it.
        waitFor(editor::isFinishing);
        // On resume the popup loads addresses again and shows the new one.
        controller.resume();
        waitFor(() -> shows(popup, "上海市上海市黄浦区文汇路1128号"));
        assertTrue(texts(popup).containsAll(Arrays.asList("李四", "13900139001")));

        // Editing the default address: the editor opens filled in and modifies it.
        click(popup.findViewById(R.id.edit_address));
        // Pausing again lets the resume below reload the edited address.
        controller.pause();
        AddAddressActivity edit = next(popup, AddAddressActivity.class);
        // The editor opens filled with the default address.
        assertEquals("李四", ((EditText) edit.findViewById(R.id.mEtContactsName)).getText().toString());
        ((EditText) edit.findViewById(R.id.mEtContactsAddress)).setText("人民大道200号");
        click(edit.findViewById(R.id.mBtnSave));
        waitFor(edit::isFinishing);
        controller.resume();
        // The popup shows the changed detail after the resume-driven reload.
        waitFor(() -> shows(popup, "上海市上海市黄浦区人民大道200号"));
        // Exactly one address remains, so editing replaced the address instead of adding another.
        assertEquals(1, TestSupport.get("findgoods/findall_address").getAsJsonArray("result").size());
    }

    @Test
    public void cityPickerCascadesProvinceToCityToCounty() throws Exception {
        TestSupport.login(TestSupport.server(), "13800138013");
        // The editor is built on its own, without a popup.
        AddAddressActivity editor = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        CityPickerDialog dialog = picker(editor);
        ((WheelView) dialog.findViewById(R.id.provinceWheel)).setCurrentItem(1, false);
        // The 100 ms idle lets the province change refill the city wheel before that wheel is
        // moved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((WheelView) dialog.findViewById(R.id.citiesWheel)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((WheelView) dialog.findViewById(R.id.countiesWheel)).setCurrentItem(2, false);
        // Indexes 1, 1 and 2 pick the second province, its second city and that city's third
        // county.
        click(dialog.findViewById(R.id.done));
        assertEquals("江苏省 苏州市 姑苏区", ((TextView) editor.findViewById(R.id.mEtContactsArea)).getText().toString());

        // Another province starts again at its first city and that city's first county.
        dialog = picker(editor);
        ((WheelView) dialog.findViewById(R.id.provinceWheel)).setCurrentItem(1, false);
        // The city is set to index 1 here, then the province changes below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((WheelView) dialog.findViewById(R.id.citiesWheel)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((WheelView) dialog.findViewById(R.id.provinceWheel)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Changing the province resets the city and county to the first entries, so the earlier
        // city choice is not kept.
        click(dialog.findViewById(R.id.done));
        assertEquals("浙江省 杭州市 上城区", ((TextView) editor.findViewById(R.id.mEtContactsArea)).getText().toString());

        // Provinces without cities, the first one shown at the start: each gets a blank city.
        List<Province> bare = new Gson().fromJson("[{\"areaId\":\"1\",\"areaName\":\"甲\",\"cities\":[]},"
                + "{\"areaId\":\"2\",\"areaName\":\"乙\",\"cities\":[]}]", new TypeToken<List<Province>>() { }.getType());
        // A one-element array lets the callback lambda store the chosen province.
        Province[] chosen = new Province[1];
        // Built directly with a list of provinces that have no cities. The three nulls are the
        // constructor's other arguments, passed empty.
        CityPickerDialog empty = new CityPickerDialog(editor, bare, null, null, null, (p, c, d) -> chosen[0] = p);
        empty.show();
        ((WheelView) empty.findViewById(R.id.provinceWheel)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Confirming with the second province selected must still call back, even though neither
        // province has a city.
        click(empty.findViewById(R.id.done));
        // The callback receives the province at wheel index 1.
        assertEquals("乙", chosen[0].getAreaName());
    }

    @Test
    public void addressFormNeedsValidPhoneAndEveryField() throws Exception {
        TestSupport.login(TestSupport.server(), "13800138014");
        // The editor is built on its own, and every field except the area is filled in.
        AddAddressActivity editor = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        ((EditText) editor.findViewById(R.id.mEtContactsName)).setText("王五");
        ((EditText) editor.findViewById(R.id.mEtContactsAddress)).setText("西湖路1号");
        ((EditText) editor.findViewById(R.id.mEtContactsPhone)).setText("12345678901");
        // This eleven-digit number is rejected, so the save stops with the phone toast.
        click(editor.findViewById(R.id.mBtnSave));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // A valid phone, but no province, city and county picked.
        ((EditText) editor.findViewById(R.id.mEtContactsPhone)).setText("13900139002");
        // With a valid phone but no area picked, the save stops at the completeness check.
        click(editor.findViewById(R.id.mBtnSave));
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        // The server holds no address after either rejected save.
        assertEquals(0, TestSupport.get("findgoods/findall_address").getAsJsonArray("result").size());
    }

    @Test
    public void popupJoinsNewestAddressWithoutSeparatorsSkippingEmptyParts() throws Exception {
        // The popup is opened first, so the two addresses below are unknown to it until it
        // reloads.
        ActivityController<PayPopupActivity> controller = popupFor("13800138015");
        saveAddress("user_name=甲&user_phone=13900139003&province_name=江苏省&city_name=南京市&area_name=玄武区&detail=中山路1号");
        // The second address has no city_name and is the newest.
        saveAddress("user_name=乙&user_phone=13900139004&province_name=浙江省&area_name=西湖区&detail=湖滨路2号");
        // Pausing and resuming makes the popup load the addresses again.
        controller.pause().resume();
        // The newest address is shown; its missing city is skipped and the remaining parts are
        // joined without separators.
        waitFor(() -> shows(controller.get(), "浙江省西湖区湖滨路2号"));
    }
}
