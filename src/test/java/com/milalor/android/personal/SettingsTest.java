/*
 * Robolectric tests for the personal settings screens: the common-problem page's folding answers,
 * the coupon explanation and about pages, the settings list with its cache size and links, the
 * feedback form, and the bound-accounts page for WeChat and Alipay. Each test builds its activity
 * after TestSupport.server() and logs in where the screen works on the user's account. It clicks
 * through the local click helper, so the work each click posts has run before the next check. The
 * bound state is read from and written to the static PersonFragment fields wxBound and zfbBound.
 */
package com.milalor.android.personal;

import static com.milalor.android.TestSupport.shows;
import static com.milalor.android.TestSupport.startedName;
import static com.milalor.android.TestSupport.text;
import static com.milalor.android.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.milalor.android.R;
import com.milalor.android.TestSupport;
import com.milalor.android.ui.activity.home.PersonFragment;
import com.milalor.android.ui.activity.home.personal.AboutMMDActivity;
import com.milalor.android.ui.activity.home.personal.BindAccountActivity;
import com.milalor.android.ui.activity.home.personal.CommonProblemActivity;
import com.milalor.android.ui.activity.home.personal.CouponExplainActivity;
import com.milalor.android.ui.activity.home.personal.MSettingActivity;
import com.milalor.android.ui.activity.home.personal.SuggestionActivity;
import com.milalor.android.wxapi.WXEntryActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Help pages, settings, feedback and bound accounts. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Drains the main looper after each test so callbacks from this test's activities do not run
     * inside the next test.
     */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks by view id, then idles the main looper so that handlers the click posted have already
     * run when the caller asserts.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }



    @Test
    public void commonProblemsOpenAndCloseEachAnswer() {
        TestSupport.server();
        CommonProblemActivity help = Robolectric.buildActivity(CommonProblemActivity.class).setup().get();
        // Each pair is a header view followed by the answer layout that the header folds open and
        // shut.
        int[][] items = {
                {R.id.itemProblemOfHowToUse, R.id.layoutProblemHowToUseAnswer},
                {R.id.itemProblemOfScanCode, R.id.layoutProblemScanCodeUseAnswer},
                {R.id.ibtnProblemOfPay, R.id.layoutProblemPayAnswer},
                {R.id.itemProblemOfOrder, R.id.layoutProblemOrderAnswer},
                {R.id.itemProblemOfAccount, R.id.layoutProblemAccountAnswer},
                {R.id.ibtnProblemOfCustomerService, R.id.layoutProblemCustomerAnswer}};
        // Reads each answer's starting visibility instead of assuming it. The first click must
        // flip it and the second must restore it, so answers that start open and answers that
        // start closed both pass.
        for (int[] item : items) {
            boolean shown = help.findViewById(item[1]).isShown();
            click(help, item[0]);
            assertEquals(!shown, help.findViewById(item[1]).isShown());
            click(help, item[0]);
            assertEquals(shown, help.findViewById(item[1]).isShown());
        }
    }

    @Test
    public void couponExplainAndAboutShowTheirPages() {
        TestSupport.server();
        Activity coupons = Robolectric.buildActivity(CouponExplainActivity.class).setup().get();
        // Each page is checked for its title string and for its body text resource.
        assertTrue(shows(coupons, coupons.getString(R.string.str_coupon_explain)));
        assertTrue(shows(coupons, coupons.getString(R.string.txt_coupon_explain)));
        Activity about = Robolectric.buildActivity(AboutMMDActivity.class).setup().get();
        assertTrue(shows(about, about.getString(R.string.str_setting_about_app)));
        assertTrue(shows(about, about.getString(R.string.txt_about)));
    }

    @Test
    public void settingsShowAndClearTheCacheAndOpenTheirPages() throws Exception {
        TestSupport.server();
        // Writes a 3072-byte file into the app cache before the settings screen is built, so the
        // size read at start is 3072 bytes, shown as 3.00KB (3072 / 1024 = 3, with two decimals).
        File cacheDir = RuntimeEnvironment.getApplication().getCacheDir();
        try (FileOutputStream out = new FileOutputStream(new File(cacheDir, "image.cache"))) {
            out.write(new byte[3072]);
        }
        MSettingActivity settings = Robolectric.buildActivity(MSettingActivity.class).setup().get();
        assertEquals("3.00KB", text(settings, R.id.txtCache));
        click(settings, R.id.itemAccountSettingCleanCache);
        // Clearing deletes that file and the label then reads 0B, with no decimals for zero.
        assertEquals("0B", text(settings, R.id.txtCache));

        // Scoring the app starts an ACTION_VIEW intent on a market URI that carries the
        // application's package name, read here as the next started activity.
        click(settings, R.id.itemAccountSettingSocreSoftware);
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.milalor.android", store.getDataString());
        click(settings, R.id.itemAccountSettingAboutApp);
        assertEquals(AboutMMDActivity.class.getName(), startedName(settings));
        click(settings, R.id.itemAccountSettingFeedback);
        assertEquals(SuggestionActivity.class.getName(), startedName(settings));
        click(settings, R.id.itemAccountSettingBind);
        assertEquals(BindAccountActivity.class.getName(), startedName(settings));
    }

    @Test
    public void feedbackNeedsAReasonThenThanksTheUser() throws Exception {
        // Logs in so the feedback is sent for an account.
        TestSupport.login(TestSupport.server(), "13400134000");
        SuggestionActivity feedback = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        // Submitting with no text only shows the not-null message.
        click(feedback, R.id.toolbarRightBtn);
        assertTrue(shows(feedback, feedback.getString(R.string.str_not_null)));

        ((EditText) feedback.findViewById(R.id.mEditTextForSuggest)).setText("按摩椅很舒服");
        click(feedback, R.id.toolbarRightBtn);
        // After a filled submit the success message shows and the text field is emptied.
        waitFor(() -> shows(feedback, feedback.getString(R.string.str_suggest_success)));
        assertEquals("", text(feedback, R.id.mEditTextForSuggest));
    }

    @Test
    public void boundAccountsBindWechatAndAlipay() throws Exception {
        TestSupport.login(TestSupport.server(), "13400134000");
        BindAccountActivity bind = Robolectric.buildActivity(BindAccountActivity.class).setup().get();
        String bound = bind.getString(R.string.str_binded);

        // The WeChat row starts WXEntryActivity through the application, so the intent is read
        // from the application shadow rather than the activity's. Building WXEntryActivity with
        // that intent completes the bind, after which the label reads bound.
        click(bind, R.id.itemWeChat);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent wechat = app.getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), wechat.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, wechat).setup();
        waitFor(() -> text(bind, R.id.mTxtBindStateForWeChat).equals(bound));

        // Alipay binds without a separate activity; after its label changes, both static
        // PersonFragment flags must be set and user/info must report is_bind_alipay.
        click(bind, R.id.itemBindZFB);
        waitFor(() -> text(bind, R.id.mTxtBindStateForZFB).equals(bound));
        assertTrue(PersonFragment.wxBound && PersonFragment.zfbBound);
        assertTrue(TestSupport.get("user/info").getAsJsonObject("result").get("is_bind_alipay").getAsBoolean());
    }

    @Test
    public void boundStateFromUserInfoIsShownAndNotBoundAgain() throws Exception {
        TestSupport.server();
        // Sets the static WeChat flag before the page is built, so the page starts with WeChat
        // shown bound and its button hidden, while Alipay stays unbound.
        PersonFragment.wxBound = true;
        BindAccountActivity bind = Robolectric.buildActivity(BindAccountActivity.class).setup().get();
        assertEquals(bind.getString(R.string.str_binded), text(bind, R.id.mTxtBindStateForWeChat));
        assertEquals(View.INVISIBLE, bind.findViewById(R.id.ibtnWeChat).getVisibility());
        assertEquals(bind.getString(R.string.txt_unbound), text(bind, R.id.mTxtBindStateForZFB));
        // With WeChat already bound, a click on its row starts nothing, so the next started
        // activity is null.
        click(bind, R.id.itemWeChat);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
