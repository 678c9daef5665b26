/*
 * Robolectric tests of the home activity: tab switching with its icons and colours, the double
 * back press that exits, and the invite share. Each test starts from Home.start with its own phone
 * number, then drives views by clicks, key events or direct calls, and reads private fields
 * through ReflectionHelpers. The share tests first call spy, which puts SharePresenterSpy in place
 * of the activity's presenter, so share-text requests are counted while the real loading still
 * runs. assertShared then compares the share action's private fields with the share/data result
 * the test server serves.
 */
package com.milalor.android.home;

import static com.milalor.android.TestSupport.shows;
import static com.milalor.android.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.milalor.android.R;
import com.milalor.android.TestSupport;
import com.milalor.android.ui.activity.home.HomeActivity;
import com.milalor.android.ui.activity.home.IndexFragment;
import com.milalor.android.ui.activity.home.MoreFragment;
import com.milalor.android.ui.activity.home.PersonFragment;
import com.milalor.android.ui.presenter.discover.SharePresenter;
import com.milalor.android.widget.navtabbar.MainNavigateTabBar;
import com.umeng.socialize.ShareAction;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

/** The home screen: its tabs, leaving the app, and inviting friends through the share. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** Counts the share-text requests of the real presenter. */
    static class SharePresenterSpy extends SharePresenter {
        /**
         * This counts loadShareText calls since the spy was made. The share tests read it to check
         * which outcomes ask for share text.
         */
        int textAsks;

        @Override
        public void loadShareText(boolean wxCircle) {
            textAsks++;
            // The call is delegated so the real share text still loads; the spy only counts.
            super.loadShareText(wxCircle);
        }
    }

    @Test
    public void tabSwitchesFragmentColoursIconsAndStatusBar() throws Exception {
        HomeActivity home = Home.start("13900000601").get();
        MainNavigateTabBar bar = (MainNavigateTabBar) home.findViewById(R.id.navigateTabBar);
        FragmentManager fragments = home.getFragmentManager();

        // Cells 0, 1 and 2 show the index, discover and person fragments, as the fragment lookups
        // in this test confirm.
        bar.getChildAt(1).performClick();
        assertTrue(fragments.findFragmentByTag(IndexFragment.class.getName()).isHidden());
        assertTrue(fragments.findFragmentByTag(MoreFragment.class.getName()).isVisible());
        assertTab(home, bar, 1, R.mipmap.more_sel, R.color.colorPrimary);
        assertTab(home, bar, 0, R.mipmap.vspa_nor, R.color.tab_text_normal);
        // On the discover tab the status bar is white; switching back to the index tab sets it to
        // the primary colour, as checked at the end.
        assertEquals(home.getColor(R.color.white), home.getWindow().getStatusBarColor());

        bar.getChildAt(2).performClick();
        assertTrue(fragments.findFragmentByTag(PersonFragment.class.getName()).isVisible());
        assertTrue(fragments.findFragmentByTag(MoreFragment.class.getName()).isHidden());
        // selectedTab is a static field of the activity, checked after each click that changes it.
        assertEquals(2, HomeActivity.selectedTab);
        waitFor(() -> shows(home, "米乐用户"));

        bar.getChildAt(0).performClick();
        assertTrue(fragments.findFragmentByTag(IndexFragment.class.getName()).isVisible());
        assertTab(home, bar, 0, R.mipmap.vspa_sel, R.color.colorPrimary);
        assertEquals(home.getColor(R.color.colorPrimary), home.getWindow().getStatusBarColor());
        assertEquals(0, HomeActivity.selectedTab);
    }

    private static void assertTab(HomeActivity home, MainNavigateTabBar bar, int index, int icon, int colour) {
        ViewGroup cell = (ViewGroup) bar.getChildAt(index);
        // Drawables are compared by their ConstantState, which separate Drawable objects loaded
        // from one resource share. Child 0 of a cell is its icon and child 1 its label.
        assertSame(home.getDrawable(icon).getConstantState(), ((ImageView) cell.getChildAt(0)).getDrawable().getConstantState());
        assertEquals(home.getColor(colour), ((TextView) cell.getChildAt(1)).getCurrentTextColor());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        // The static time of the last back press is reset to 0, so the first press below counts as
        // a first press.
        ReflectionHelpers.setStaticField(HomeActivity.class, "lastExitClickTime", 0L);
        HomeActivity home = Home.start("13900000602").get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // With the last press at 0, the gap to now is far over two seconds. So the key is
        // consumed, the exit hint shows and the activity keeps running.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        waitFor(() -> shows(home, home.getString(R.string.double_click_exit)));
        // A first press more than two seconds ago counts as none.
        ReflectionHelpers.setStaticField(HomeActivity.class, "lastExitClickTime", System.currentTimeMillis() - 2100);
        // The gap here is 2100 ms, just over the 2000 ms window, so this press only records
        // itself. The next press then lands inside the window and finishes the activity.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(home.isFinishing());

        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
        // Exiting also unregisters the application from the default EventBus and kills the
        // process. Robolectric's ShadowProcess records the kill rather than carrying it out.
        assertFalse(EventBus.getDefault().isRegistered(RuntimeEnvironment.getApplication()));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void inviteFriendSharesTheStandInsShareData() throws Exception {
        HomeActivity home = Home.start("13900000603").get();
        // The spy is put in place before the click, so the invite's text request is counted.
        SharePresenterSpy presenter = spy(home);
        MainNavigateTabBar bar = (MainNavigateTabBar) home.findViewById(R.id.navigateTabBar);
        // The invite item is in the person tab, so that tab is opened first.
        bar.getChildAt(2).performClick();

        home.findViewById(R.id.itemInviteFriend).performClick();
        waitFor(() -> shows(home, home.getString(R.string.str_share_success)));
        // The success prompt alone does not show what was shared. So the action's fields are also
        // compared with the share/data result.
        assertShared(home.mShareAction, TestSupport.get("share/data").getAsJsonObject("result"));
        // A successful share makes exactly one text request.
        assertEquals(1, presenter.textAsks);
    }

    static SharePresenterSpy spy(HomeActivity home) {
        SharePresenterSpy presenter = new SharePresenterSpy();
        presenter.attachView(home);
        // Setting the private mPresenter field puts the spy in the real presenter's place.
        // attachView first gives the spy this activity as its view.
        ReflectionHelpers.setField(home, "mPresenter", presenter);
        return presenter;
    }

    static void assertShared(ShareAction action, JsonObject share) {
        // Each JSON field is matched to a private ShareAction field: title to mTitle, content to
        // mText and url to mTargetUrl. img is matched to mUrl inside mMedia.
        assertEquals(share.get("title").getAsString(), ReflectionHelpers.getField(action, "mTitle"));
        assertEquals(share.get("content").getAsString(), ReflectionHelpers.getField(action, "mText"));
        assertEquals(share.get("url").getAsString(), ReflectionHelpers.getField(action, "mTargetUrl"));
        assertEquals(share.get("img").getAsString(),
                ReflectionHelpers.getField(ReflectionHelpers.getField(action, "mMedia"), "mUrl"));
    }

    @Test
    public void shareAnswersShowTheirPrompts() throws Exception {
        HomeActivity home = Home.start("13900000604").get();
        SharePresenterSpy presenter = spy(home);

        // Missing title, text and url take the app's defaults, so the share goes through.
        home.share(null, null, null, "img");
        waitFor(() -> shows(home, home.getString(R.string.str_share_success)));
        // Only the substituted title and url are checked here, not the text.
        assertEquals("摩摩哒APP", ReflectionHelpers.getField(home.mShareAction, "mTitle"));
        assertEquals("http://www.share-app.example/index.html", ReflectionHelpers.getField(home.mShareAction, "mTargetUrl"));
        assertEquals(1, presenter.textAsks);

        // An empty title fails: the fail prompt, and no share text is asked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        home.share("", "text", "", "img");
        waitFor(() -> shows(home, home.getString(R.string.str_share_fail)));
        // The count stays at 1 because the failed share made no text request.
        assertEquals(1, presenter.textAsks);

        // The results broadcast by the share's callback screens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Each broadcast goes through LocalBroadcastManager to the activity. The cancel broadcast
        // shows its prompt without a text request.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("cancel_share"));
        waitFor(() -> shows(home, home.getString(R.string.str_share_cancel)));
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("success_share"));
        waitFor(() -> shows(home, home.getString(R.string.str_share_success)));
        // Only the success broadcast asked for share text, which takes the count from 1 to 2.
        assertEquals(2, presenter.textAsks);

        // An empty share answer opens no share.
        ShareAction last = home.mShareAction;
        home.showShareInfo(null);
        // The same object shows that showShareInfo(null) built no new ShareAction.
        assertSame(last, home.mShareAction);
    }
}
