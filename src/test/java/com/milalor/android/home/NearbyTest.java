/*
 * Robolectric tests of the nearby stores list and the single-store map. The list is reached by
 * tapping through a located home screen, or it is built directly. list() lowers its page size by
 * reflection before setup, so a second page is needed. Home.answer and Home.fix give the list an
 * address and a GPS fix. The map tests build the map activity with one store's extras, locate the
 * user, then tap the go button and a dialog item. A route intent is started only after install has
 * added the target app's package; before that, a toast shows.
 */
package com.milalor.android.home;

import static com.milalor.android.TestSupport.texts;
import static com.milalor.android.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.milalor.android.R;
import com.milalor.android.TestSupport;
import com.milalor.android.ui.activity.home.HomeActivity;
import com.milalor.android.ui.activity.home.index.nearby.NearbyListActivity;
import com.milalor.android.ui.activity.home.index.nearby.NearbyMapActivity;
import com.milalor.android.ui.bean.home.index.nearby.NearbyEntity;
import com.milalor.android.utils.helper.LocationHelper;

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

/** The stores near the user: the list from the index tab and one store on the map. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

    private static NearbyListActivity list(Intent intent) {
        // The controller's activity exists before setup runs. This lets pageSize be set before any
        // load reads it.
        ActivityController<NearbyListActivity> controller = Robolectric.buildActivity(NearbyListActivity.class, intent);
        // Pages of two stores, so the three stores in range take a second page.
        ReflectionHelpers.setField(controller.get(), "pageSize", 2);
        // setup runs create, start, resume and visible, which starts the first page load.
        return controller.setup().get();
    }

    private static NearbyListActivity listFromHome() throws Exception {
        HomeActivity home = Home.located("13900000621");
        // The tap on the nearby item only records a started intent. That intent is reused to build
        // the list activity.
        home.findViewById(R.id.mItemNearby).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NearbyListActivity.class.getName(), intent.getComponent().getClassName());
        NearbyListActivity list = list(intent);
        // The second store is on the first page, so this waits for the first load to finish.
        waitFor(() -> texts(list).contains("米乐南京西路店"));
        return list;
    }

    @Test
    public void nearbyListPagesStoresAndOpensTheMap() throws Exception {
        NearbyListActivity list = listFromHome();
        List<String> texts = texts(list);
        // The first page holds two stores: the 0.5km store with its address, and a second store at
        // 1.15km. The third store is not loaded yet.
        assertTrue(texts.containsAll(List.of(Home.ADDRESS, "米乐人民广场店", "上海市黄浦区人民大道120号", "0.5km", "1.15km")));
        assertFalse(texts.contains("米乐陆家嘴店"));

        // onLoadMore fetches page two, which adds the third store at 3.23km. One store is still
        // absent after both pages.
        list.onLoadMore();
        waitFor(() -> texts(list).containsAll(List.of("米乐南京西路店", "米乐陆家嘴店", "3.23km")));
        assertFalse(texts(list).contains("米乐松江大学城店"));

        // The list widget wraps a RecyclerView, and both private fields are read by reflection.
        RecyclerView rows = ReflectionHelpers.getField(ReflectionHelpers.getField(list, "mRecyclerView"), "recyclerView");
        // Adapter position 2 is the 0.5km store, as the map extras below show. Positions 0 and 1
        // hold other rows.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent map = shadowOf(list).getNextStartedActivity();
        assertEquals(NearbyMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("米乐人民广场店", map.getStringExtra("shopname"));
        assertEquals("上海市黄浦区人民大道120号", map.getStringExtra("address"));
        assertEquals("0.5km", map.getStringExtra("distance"));
        // The map gets the store's own coordinates, not the user's, and they are compared to
        // within 1e-9.
        assertEquals(121.4752, map.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals(31.2304, map.getDoubleExtra("latitude", 0), 1e-9);
    }

    @Test
    public void relocatingReloadsTheListFromTheFirstPage() throws Exception {
        NearbyListActivity list = listFromHome();
        // A new address and a fix elsewhere in the city are set up before the relocate tap.
        Home.answer(ReflectionHelpers.getField(LocationHelper.getInstance(list), "client"), "上海市松江区文汇路900号", "上海市");
        Home.fix(121.21, 31.05);

        list.findViewById(R.id.mTxtReLocation).performClick();
        // The list reloads from page one around the new fix. The store near that fix appears, and
        // the first store of the old page is gone.
        waitFor(() -> texts(list).contains("米乐松江大学城店") && !texts(list).contains("米乐人民广场店"));
        assertTrue(texts(list).contains("上海市松江区文汇路900号"));
    }

    @Test
    public void listLocatesItselfOnceLocationIsGranted() throws Exception {
        TestSupport.login(TestSupport.server(), "13900000622");
        NearbyListActivity list = list(new Intent());
        // No location permission was granted, so creating the list asks for it with code 1002.
        assertEquals(1002, shadowOf(list).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The grant alone does not call back, so the result is delivered by hand after granting.
        list.onRequestPermissionsResult(1002, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Home.answer(ReflectionHelpers.getField(LocationHelper.getInstance(list), "client"), Home.ADDRESS, "上海市");
        Home.fix(Home.LON, Home.LAT);
        waitFor(() -> texts(list).containsAll(List.of(Home.ADDRESS, "米乐人民广场店", "米乐南京西路店")));
    }

    @Test
    public void aFixAndAnAnswerBeforeTheHeadersAreBoundStillList() throws Exception {
        TestSupport.login(TestSupport.server(), "13900000623");
        ActivityController<NearbyListActivity> controller = Robolectric.buildActivity(NearbyListActivity.class).create();
        NearbyListActivity list = controller.get();
        // The location callback and an empty showNearby run after create but before start, so no
        // header has been bound yet. The stores still have to appear once the activity is started
        // and visible.
        ReflectionHelpers.<LocationHelper.LocationCallback>getField(list, "locationCallback")
                .onLocationReceived(Home.LON, Home.LAT, Home.ADDRESS);
        list.showNearby(new Gson().fromJson("{list:[]}", NearbyEntity.class));
        controller.start().resume().visible();
        waitFor(() -> texts(list).containsAll(List.of("米乐人民广场店", "米乐南京西路店")));
    }

    /** The map of S001 as the list opens it, with the user located at Home.LON, Home.LAT. */
    private static NearbyMapActivity map() {
        // This is called only to set up the test server; its result is not needed here.
        TestSupport.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearbyMapActivity.class)
                .putExtra("longitude", 121.4752).putExtra("latitude", 31.2304).putExtra("shopname", "米乐人民广场店")
                .putExtra("distance", "0.5km").putExtra("address", "上海市黄浦区人民大道120号");
        NearbyMapActivity map = Robolectric.buildActivity(NearbyMapActivity.class, intent).setup().get();
        // The map keeps its own location client, so the geocoder answer is set on that client.
        Home.answer(map.locationClient, "中国上海市黄浦区人民大道200号", "上海市");
        Home.fix(Home.LON, Home.LAT);
        // The popup shows the address without country and city.
        waitFor(() -> texts(map).contains("黄浦区人民大道200号"));
        return map;
    }

    /** Taps the go button and then the dialog's item; returns the dialog. */
    private static Dialog choose(NearbyMapActivity map, int item) {
        map.findViewById(R.id.btnGoMap).performClick();
        // The main looper is idled after each click, so the dialog shows and the item's work runs
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static void install(String packageName) {
        // A PackageInfo with only its package name is enough for the package manager shadow to
        // report the app as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void mapCentresOnTheUserAndHandsTheRouteToAmap() throws Exception {
        NearbyMapActivity map = map();
        assertTrue(texts(map).containsAll(List.of("米乐人民广场店", "上海市黄浦区人民大道120号", "0.5km")));
        // mCenter and mZoom are private fields of the map. The centre is the user's fix, not the
        // store.
        LatLng centre = ReflectionHelpers.getField(map.baiduMap, "mCenter");
        assertEquals(Home.LAT, centre.latitude, 1e-9);
        assertEquals(Home.LON, centre.longitude, 1e-9);
        assertEquals(18f, (float) ReflectionHelpers.getField(map.baiduMap, "mZoom"), 0f);

        Dialog dialog = choose(map, R.id.mItemGaode);
        // Without the com.autonavi.minimap package, this choice only shows a toast and leaves the
        // dialog open.
        assertEquals(map.getString(R.string.str_error_tip01), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        install("com.autonavi.minimap");
        // After install, the same dialog item starts a view intent aimed at that package.
        dialog.findViewById(R.id.mItemGaode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent navi = shadowOf(map).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navi.getPackage());
        assertEquals(Intent.ACTION_VIEW, navi.getAction());
        Uri route = navi.getData();
        assertEquals("米乐人民广场店", route.getQueryParameter("poiname"));
        // The route's lat and lon are the store's coordinates, written as text.
        assertEquals("31.2304", route.getQueryParameter("lat"));
        assertEquals("121.4752", route.getQueryParameter("lon"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void baiduRouteRunsFromTheUserToTheShopInTheCity() throws Exception {
        NearbyMapActivity map = map();
        choose(map, R.id.mItemBaidu);
        // Without the com.baidu.BaiduMap package, this choice only shows its own toast.
        assertEquals(map.getString(R.string.str_error_tip02), ShadowToast.getTextOfLatestToast());

        install("com.baidu.BaiduMap");
        Dialog dialog = choose(map, R.id.mItemBaidu);
        Uri route = shadowOf(map).getNextStartedActivity().getData();
        assertEquals("baidumap", route.getScheme());
        // The origin is the user's fix in lat,lng order and the destination is the store. The
        // region is the city from the geocoder answer.
        assertEquals("latlng:31.23,121.47|name:我的位置", route.getQueryParameter("origin"));
        assertEquals("latlng:31.2304,121.4752|name:米乐人民广场店", route.getQueryParameter("destination"));
        assertEquals("上海市", route.getQueryParameter("region"));
        // The dialog is dismissed once the route intent has started.
        assertFalse(dialog.isShowing());
    }
}
