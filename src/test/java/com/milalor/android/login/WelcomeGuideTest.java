/*
 * Robolectric tests of the welcome guide. The first test pages through the guide both with the
 * pager and with the dots, and uses assertDot to check that only the current page's dot is
 * enabled. Clicking enter must then open login, finish the guide and set first_open to false. The
 * second test sets first_open to false beforehand and expects the guide to finish at once and
 * forward to login, or to home once a user is logged in.
 */
package com.milalor.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.milalor.android.R;
import com.milalor.android.TestSupport;
import com.milalor.android.ui.activity.home.HomeActivity;
import com.milalor.android.ui.activity.login.UserLoginActivity;
import com.milalor.android.ui.activity.login.WelcomeGuideActivity;
import com.milalor.android.utils.helper.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/** The welcome guide: dots follow the pages, a dot turns the page, enter leads to login; a returning user skips it. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeGuideTest {

    @Test
    public void dotsFollowPagesAndEnterOpensLogin() {
        TestSupport.server();
        WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        LinearLayout dots = (LinearLayout) guide.findViewById(R.id.ll);
        assertDot(dots, 0);

        // Changing the page in code must still move the lit dot.
        pager.setCurrentItem(1);
        assertDot(dots, 1);
        // Clicking the third dot must turn the pager to page 2.
        dots.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertDot(dots, 2);

        guide.findViewById(R.id.btn_enter).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // The default of true is returned only when the key is missing, so false here shows the
        // guide wrote it.
        assertFalse(PreferenceHelper.getBoolean(guide, "first_open", true));
    }

    @Test
    public void returningUserSkipsGuideToLoginOrHome() throws Exception {
        ApiServer server = TestSupport.server();
        PreferenceHelper.putBoolean(RuntimeEnvironment.getApplication(), "first_open", false);
        WelcomeGuideActivity start = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        assertEquals(UserLoginActivity.class.getName(), TestSupport.startedName(start));
        assertTrue(start.isFinishing());

        // first_open stays false; only the login changes where the guide forwards.
        TestSupport.login(server, "13700137000");
        start = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), TestSupport.startedName(start));
        assertTrue(start.isFinishing());
    }

    /** Only the dot of the shown page is lit. */
    private static void assertDot(LinearLayout dots, int page) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            // Lit means enabled: every dot except the page's must be disabled, and the dot index
            // in the message names the one that is wrong.
            assertEquals("dot " + i, i == page, dots.getChildAt(i).isEnabled());
        }
    }
}
