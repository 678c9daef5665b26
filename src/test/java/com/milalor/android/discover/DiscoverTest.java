/*
 * Robolectric tests of the home screen's discover tab: paging, likes, the detail page and shop
 * pages, and empty answers. Each test logs in a distinct phone through the Screens helpers, so
 * server-side likes and addresses do not leak between tests. Asynchronous list loads are awaited
 * through the adapter's row count with waitFor. Private fields and listeners are reached with
 * ReflectionHelpers where the views expose no public hook.
 */
package com.milalor.android.discover;

import static com.milalor.android.TestSupport.click;
import static com.milalor.android.TestSupport.next;
import static com.milalor.android.TestSupport.shows;
import static com.milalor.android.TestSupport.texts;
import static com.milalor.android.TestSupport.waitFor;
import static com.milalor.android.discover.Screens.adapter;
import static com.milalor.android.discover.Screens.find;
import static com.milalor.android.discover.Screens.home;
import static com.milalor.android.discover.Screens.row;
import static com.milalor.android.discover.Screens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.milalor.android.R;
import com.milalor.android.TestSupport;
import com.milalor.android.ui.activity.home.HomeActivity;
import com.milalor.android.ui.activity.home.discover.MoreDetail;
import com.milalor.android.ui.activity.home.discover.ShopActivity;
import com.milalor.android.ui.bean.home.UserEntity;
import com.milalor.android.ui.bean.home.discover.FindMoreEntity;
import com.milalor.android.utils.helper.AccountManager;

import java.time.Duration;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import server.ApiServer;

/** The discover tab: the goods list, likes, a goods item's detail page and its shop. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {


    @Test
    public void discoverTabListsGoodsPagedByLastId() throws Exception {
        // The first page holds 10 rows, which is why the next line waits for a count of 10.
        HomeActivity home = home("13800138001");
        waitFor(() -> adapter(home).getCount() == 10);
        assertTrue(shows(home, "记忆棉加热按摩枕，办公午休都合适"));

        // Scrolling to the end continues after the last row: G11 and G12 follow G10.
        RecyclerView list = find(tab(home).getView(), RecyclerView.class);
        row(home, 0);
        // Scrolling far past the end reaches the last row and triggers the next page. That page
        // adds 2 rows, so the count becomes 12.
        list.scrollBy(0, 100000);
        waitFor(() -> adapter(home).getCount() == 12);
        // Index 10 is the first row of the second page.
        assertEquals("G11", adapter(home).getItem(10).getmId());

        // Pulling to refresh starts again from the first page.
        SwipeRefreshLayout swipe = find(tab(home).getView(), SwipeRefreshLayout.class);
        // SwipeRefreshLayout has no public call that fires its listener. Invoking the stored
        // listener behaves like a pull gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // A refresh replaces the rows instead of appending them, so the count drops back to 10 and
        // row 0 is the first item again.
        waitFor(() -> adapter(home).getCount() == 10);
        assertEquals("G01", adapter(home).getItem(0).getmId());
    }

    @Test
    public void likeOnRowAndOnDetailRedrawsTheItem() throws Exception {
        HomeActivity home = home("13800138002");
        TextView count = (TextView) row(home, 0).findViewById(R.id.findmore_awesome);
        // The seed data starts the first item at 36 likes. Clicking adds one, giving 37.
        assertEquals("36", count.getText().toString());
        click(count);
        waitFor(() -> ((TextView) row(home, 0).findViewById(R.id.findmore_awesome)).getText().toString().equals("37"));

        // On the detail page the like is toggled back; the page and, through its event, the row redraw.
        click(row(home, 0));
        MoreDetail detail = next(home, MoreDetail.class);
        TextView detailCount = (TextView) detail.findViewById(R.id.mTxtAwesome);
        // The detail page shows the count as changed on the row, not the seed value.
        assertEquals("37", detailCount.getText().toString());
        click(detailCount);
        waitFor(() -> detailCount.getText().toString().equals("36"));
        // The row itself is not touched here. It reaches 36 only through the event the detail page
        // posts.
        waitFor(() -> ((TextView) row(home, 0).findViewById(R.id.findmore_awesome)).getText().toString().equals("36"));
        // Asks the server directly with the saved token, confirming that the toggle back was
        // stored and not only drawn.
        assertEquals(36, TestSupport.get("findgoods/goodsList?size=1").getAsJsonArray("result").get(0).getAsJsonObject().get("praise_count").getAsInt());
    }

    @Test
    public void rowOpensDetailPageAndShop() throws Exception {
        HomeActivity home = home("13800138003");
        click(row(home, 0));
        // peek leaves the intent queued, so next can still build the detail page from it.
        Intent intent = shadowOf(home).peekNextStartedActivity();
        // Starts from the home screen are tagged ACTIVITY_HOME. RewardTest shows that
        // ACTIVITY_BALANCE hides the bottom bar.
        assertEquals("ACTIVITY_HOME", intent.getStringExtra("START_FROM_ACTIVITY"));
        MoreDetail detail = next(home, MoreDetail.class);
        assertTrue(texts(detail).containsAll(Arrays.asList("¥199", "36", "充值领取（赠20魔豆）")));
        String base = TestSupport.baseUrl();
        // A goods page on the API host gets the saved token appended after "token=".
        assertEquals(base + "pages/goods/G01.html?token=" + AccountManager.getToken(),
                shadowOf((WebView) detail.findViewById(R.id.discover_webview)).getLastLoadedUrl());

        click(detail.findViewById(R.id.find_goshop));
        ShopActivity shop = next(detail, ShopActivity.class);
        // The shop page is loaded without a token.
        assertEquals(base + "pages/shop/G01.html", shadowOf((WebView) shop.findViewById(R.id.shop_webview)).getLastLoadedUrl());

        // A page on another host gets no token, and no page may mix in plain-http content.
        FindMoreEntity other = new FindMoreEntity();
        // The URL is on another host and already ends in an empty token parameter.
        other.setmDetailUrl("http://shop.example/goods/G01.html?token=");
        Intent foreign = new Intent(home, MoreDetail.class).putExtra("START_FROM_ACTIVITY", "ACTIVITY_BALANCE")
                .putExtra("DISCOVER_ENTITY_KEY", other);
        WebView page = (WebView) Robolectric.buildActivity(MoreDetail.class, foreign).setup().get().findViewById(R.id.discover_webview);
        // The page is loaded exactly as given, so no token is appended for a foreign host.
        assertEquals("http://shop.example/goods/G01.html?token=", shadowOf(page).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
    }

    @Test
    public void emptyAnswersKeepRowsAndCursorOrShowEmptyList() throws Exception {
        // The rows and the cursor on the last id are checked after a page that comes back empty.
        HomeActivity home = home("13800138004");
        RecyclerView list = find(tab(home).getView(), RecyclerView.class);
        row(home, 0);
        list.scrollBy(0, 100000);
        waitFor(() -> adapter(home).getCount() == 12);
        // The page after the last row is empty: the rows stay and the cursor stays on G12. The
        // answer stops the spinner, shown here so that its end can be seen.
        SwipeRefreshLayout swipe = find(tab(home).getView(), SwipeRefreshLayout.class);
        // Advances the main looper's clock 100 ms, so pending delayed tasks run before the spinner
        // is switched on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The spinner is forced on so that the wait below can see the empty answer switch it off.
        swipe.setRefreshing(true);
        list.scrollBy(0, 100000);
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(12, adapter(home).getCount());
        // lastId is the paging cursor. An empty page must not move it past the last row, G12.
        assertEquals("G12", ReflectionHelpers.getField(tab(home), "lastId"));
        assertFalse(shows(home, "暂无数据"));

        // A load that leaves no rows (here refused: the login is gone) shows the empty list.
        ApiServer server = TestSupport.server();
        // Built directly instead of through Screens.home, so no login happens first.
        HomeActivity loggedOut = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The test treats the tab bar's second child as the discover tab; clicking it starts the
        // refused load.
        click(((ViewGroup) loggedOut.findViewById(R.id.navigateTabBar)).getChildAt(1));
        waitFor(() -> shows(loggedOut, "暂无数据"));

        // Logging in posts the user, and the list loads again.
        UserEntity user = new UserEntity();
        user.setToken(TestSupport.login(server, "13800138005"));
        // The list reloads because the tab reacts to a posted UserEntity, not because of the login
        // call itself.
        EventBus.getDefault().post(user);
        waitFor(() -> adapter(loggedOut).getCount() == 10);
    }
}
