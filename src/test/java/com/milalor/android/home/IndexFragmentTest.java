/*
 * Robolectric tests of the index tab inside the home activity. They cover location and the index
 * data that follows it, showIndexData called directly, the scan button's camera permission, the
 * scanner reopened by a new intent, and the banner's images and click targets. Tests start either
 * from Home.located, which waits for a fix and its address, or from Home.start with chosen
 * permissions. showIndexData is fed entities built by Gson. Started activities and permission
 * requests are read back through Robolectric's ShadowActivity, and fields of the fragment, the
 * banner and Glide requests through ReflectionHelpers.
 */
package com.milalor.android.home;

import static com.milalor.android.TestSupport.shows;
import static com.milalor.android.TestSupport.texts;
import static com.milalor.android.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.milalor.android.R;
import com.milalor.android.TestSupport;
import com.milalor.android.ui.activity.home.HomeActivity;
import com.milalor.android.ui.activity.home.IndexFragment;
import com.milalor.android.ui.activity.home.discover.MoreDetail;
import com.milalor.android.ui.bean.home.discover.FindMoreEntity;
import com.milalor.android.ui.bean.home.index.IndexDataEntity;
import com.milalor.android.utils.zxing.android.scanner.CaptureActivity;
import com.youth.banner.Banner;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** The index tab: location and index data, the banner, the scanner and the chair error. */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

    private static IndexFragment index(HomeActivity home) {
        // The fragment is found by the class-name tag it was added under. The result is null if
        // the index fragment was never added.
        return (IndexFragment) home.getFragmentManager().findFragmentByTag(IndexFragment.class.getName());
    }

    @Test
    public void indexDataLoadsAroundTheFix() throws Exception {
        HomeActivity home = Home.located("13900000611");

        // After the fix, the header shows the address line that Home.answer gave the geocoder.
        assertTrue(texts(home).contains(Home.ADDRESS));
        assertEquals(View.GONE, home.findViewById(R.id.mItemCheck).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.mCouponFlag).getVisibility());
        // The fragment keeps the fix in static fields, which are compared with Home's point to
        // within 1e-9.
        assertEquals(Home.LON, IndexFragment.longitude, 1e-9);
        assertEquals(Home.LAT, IndexFragment.latitude, 1e-9);
        assertEquals(Home.ADDRESS, IndexFragment.address);
    }

    @Test
    public void showIndexDataSetsOrderEntryCouponFlagAndStores() throws Exception {
        HomeActivity home = Home.start("13900000612").get();
        waitFor(() -> texts(home).contains("附近0家门店"));
        IndexFragment index = index(home);
        Gson gson = new Gson();

        // Gson's fromJson reads this JSON with unquoted keys. A valid order shows the order check
        // item, and zero coupons hide the coupon flag.
        index.showIndexData(gson.fromJson("{is_valid_order:true,coupons_num:0,store_num:2}", IndexDataEntity.class));
        assertEquals(View.VISIBLE, home.findViewById(R.id.mItemCheck).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.mCouponFlag).getVisibility());
        assertTrue(texts(home).contains("附近2家门店"));
        // hasStores is an int flag, and it is 1 here because store_num is 2.
        assertEquals(1, (int) ReflectionHelpers.getField(index, "hasStores"));

        index.showIndexData(gson.fromJson("{is_valid_order:false,coupons_num:1,store_num:0}", IndexDataEntity.class));
        assertEquals(View.GONE, home.findViewById(R.id.mItemCheck).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.mCouponFlag).getVisibility());
        // A store_num of 0 gives a hasStores of 0.
        assertEquals(0, (int) ReflectionHelpers.getField(index, "hasStores"));

        // Fields left out of the JSON keep Java defaults: false for is_valid_order and 0 for
        // coupons_num.
        index.showIndexData(gson.fromJson("{store_num:4}", IndexDataEntity.class));
        index.showIndexData(null);
        // After the null entity, hasStores reads 0 while the text still shows the count of 4 from
        // the entity before it.
        assertEquals(0, (int) ReflectionHelpers.getField(index, "hasStores"));
        assertTrue(texts(home).contains("附近4家门店"));
    }

    @Test
    public void scanAsksForTheCameraFirst() throws Exception {
        // Location is granted but the camera is not, so the scan click has to ask for it.
        HomeActivity home = Home.start("13900000613", Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION).get();
        ShadowActivity shadow = shadowOf(home);

        home.findViewById(R.id.activity_index_scan_layout).performClick();
        // The camera request carries request code 1003. Robolectric records it both as the last
        // permission request and as a started permission activity, which the next lines read.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadow.getLastRequestedPermission().requestedPermissions);
        assertEquals(1003, shadow.getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        // Nothing else was started, so no scanner opens before the grant.
        assertNull(shadow.getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The main looper is idled after the grant, and again after the click, so that queued work
        // runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.activity_index_scan_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the camera granted, the same click now starts the scanner activity.
        assertEquals(CaptureActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chairErrorOpensTheScannerAgain() throws Exception {
        ActivityController<HomeActivity> controller = Home.start("13900000614", Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeActivity home = controller.get();

        // The intent is delivered as a new intent to the running activity. With request code 2
        // nothing is started.
        controller.newIntent(new Intent(home, HomeActivity.class).putExtra("HOME_ACTIVITY_REQUEST_CODE", 2));
        assertNull(shadowOf(home).getNextStartedActivity());

        controller.newIntent(new Intent(home, HomeActivity.class).putExtra("HOME_ACTIVITY_REQUEST_CODE", 1));
        // Request code 1 opens the scanner again, because the camera was granted at start.
        Intent scanner = shadowOf(home).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
    }

    @Test
    public void bannerLoadsImagesAndOpensItsTargets() throws Exception {
        HomeActivity home = Home.start("13900000615", Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION).get();
        waitFor(() -> texts(home).contains("附近0家门店"));
        // The expected banner entries come from the same spa/data response the server serves for
        // the index.
        JsonArray banner = TestSupport.get("spa/data").getAsJsonObject("result").getAsJsonArray("banner");
        // mPages is the Banner's private list of page views. Its size matching the entries shows
        // one page per banner item.
        List<ImageView> pages = ReflectionHelpers.getField((Banner) home.findViewById(R.id.banner), "mPages");
        assertEquals(banner.size(), pages.size());
        for (int i = 0; i < pages.size(); i++) {
            // Glide's request for the page: the full image behind its 0.1 thumbnail.
            Object request = ReflectionHelpers.getField(pages.get(i).getTag(), "full");
            // Each page's request has the entry's image url as its model and the banner
            // placeholder as its placeholder resource.
            assertEquals(banner.get(i).getAsJsonObject().get("image").getAsString(), ReflectionHelpers.getField(request, "model"));
            assertEquals(R.mipmap.banner_placeholder, (int) ReflectionHelpers.getField(request, "placeholderResourceId"));
        }
        // The loader leaves Glide's placeholder (or cached image) in the view.
        ImageView view = new ImageView(home);
        // BannerImageLoader is an inner class, so it is created from the fragment instance.
        index(home).new BannerImageLoader().displayImage(home, banner.get(0).getAsJsonObject().get("image").getAsString(), view);
        assertNotNull(view.getDrawable());

        // Target 5: the post it carries opens in MoreDetail.
        pages.get(0).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(MoreDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("ACTIVITY_HOME", detail.getStringExtra("START_FROM_ACTIVITY"));
        FindMoreEntity post = detail.getParcelableExtra("DISCOVER_ENTITY_KEY");
        // The post arrives as a Parcelable whose id is the entry's find_goods_id. The start-from
        // extra marks home as the opener.
        assertEquals(banner.get(0).getAsJsonObject().getAsJsonObject("data").get("find_goods_id").getAsString(), post.getmId());

        // Target 8: the invitation share.
        pages.get(1).performClick();
        // Page 1 leads to the same share as the invite, so its fields are checked with
        // HomeActivityTest's helper.
        waitFor(() -> shows(home, home.getString(R.string.str_share_success)));
        HomeActivityTest.assertShared(home.mShareAction, TestSupport.get("share/data").getAsJsonObject("result"));

        // Type 1 opens nothing.
        pages.get(2).performClick();
        // Each getNextStartedActivity call takes one started activity off the queue. So null here
        // means the third page's click started nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
