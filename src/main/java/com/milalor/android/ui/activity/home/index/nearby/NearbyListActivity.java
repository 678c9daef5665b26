/*
 * Shows a paged list of nearby shops under two header rows: a banner image and a location bar with
 * a relocate button. Coordinates come either from IndexFragment's static fields or from a
 * LocationHelper fix, and either way they feed NearbyPresenter.loadNearbyShops, whose result comes
 * back through showNearby into the adapter. Paging state is the inherited start counter plus
 * lastStoreId, and refresh and relocation reset the two together. The presenter is attached in
 * configViews before its first load there, and a fix with an address also posts a NearByMessage on
 * EventBus carrying the new position.
 */
package com.milalor.android.ui.activity.home.index.nearby;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.milalor.android.R;
import com.milalor.android.ui.activity.home.IndexFragment;
import com.milalor.android.ui.adapter.home.index.nearby.NearbyListAdapter;
import com.milalor.android.ui.bean.home.index.nearby.NearByMessage;
import com.milalor.android.ui.bean.home.index.nearby.NearbyEntity;
import com.milalor.android.ui.mvp.contract.home.index.NearbyContract;
import com.milalor.android.ui.presenter.main.home.nearby.NearbyPresenter;
import com.milalor.android.utils.helper.LocationHelper;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.utils.helper.NumberFormatter;
import com.milalor.android.utils.helper.PermissionHelper;
import com.milalor.android.widget.recycleview.adapter.RecyclerArrayAdapter;
import com.milalor.android.widget.recycleview.view.BaseRVActivity;
import com.milalor.android.widget.views.loading.LoadingDialog2;
import com.trycatch.mysnackbar.Prompt;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页：附近列表
 */
public class NearbyListActivity extends BaseRVActivity<NearbyEntity.ShopEntityData> implements NearbyContract.NearbyView {

  NearbyPresenter presenter = new NearbyPresenter();
  NearbyEntity nearbyEntity;

  int startOffset = 0; //起始偏移位置
  int pageSize = 30;  //每页加载数据大小

  private double longitude;//首页定位，经度
  private double latitude;//首页定位，纬度
  private double searchRadius = 10000; //筛选半径

  /**
   * Cursor for the next page: empty means the first page, otherwise it holds the store id of the
   * last shop loaded, which each load-more request sends.
   */
  private String lastStoreId = ""; //在这个列表里的最后一个带改Id，以便在下拉加载的更多的时候，

  private String locationName; //定位毁掉显示的文字座标
  private String bannerImageUrl; //广告图片的网址
  private ImageView bannerImage;

  private TextView locationView;
  private TextView reLocationView;
  private ImageView locationAnimView;//定位旋转图片;
  private Animation locateAnimation;  //重新定位动画;

  /**
   * Set by the relocate button and cleared when a fix, a result or an error arrives. While it is
   * set, the next fix with an address resets paging so the new list replaces the old one.
   */
  private boolean relocating = false; //是否重新定位;
  private boolean requestFlag = false; //请求标志位;

  private LocationHelper locator;

  @Override
  public int getLayoutId() {
    return R.layout.activity_nearby_list;
  }

  @Override
  public void initToolBar() {
    setTitle(getString(R.string.str_tag_nearby));
  }


  /**
   * Shows the loading dialog before any data exists and prepares the rotation for the relocate
   * icon, using a linear interpolator so the spin keeps a constant speed.
   */
  @Override
  public void initData(Bundle savedInstanceState) {
    setTranslucentStatus(true);
    initToolBar();
    showLoadingDialog();  //第一次进入页面显示Progressbar

    //构造动画
    locateAnimation = AnimationUtils.loadAnimation(this, R.anim.local_button_rotate_anim);
    locateAnimation.setInterpolator(new LinearInterpolator());
  }


  /**
   * A non-null address updates the header text and stored coordinates, resets paging if this fix
   * answers a relocate tap, requests the first page and broadcasts the position. A null address
   * only clears the relocate flag. In both cases the locator is stopped and the spinning icon
   * halted after this fix.
   */
  LocationHelper.LocationCallback locationCallback = new LocationHelper.LocationCallback() {
    @Override
    public void onLocationReceived(double longitude, double latitude, String address) {
      if (address != null) {
        if (locationView != null) {
          locationView.setText(address);
        }
        NearbyListActivity.this.latitude = latitude;
        NearbyListActivity.this.longitude = longitude;
        if (relocating == true) {
          LogUtils.logInfo("XU", "重新定位 = " + address);
          start = 0;
          lastStoreId = "";
          relocating = false;
        }
        //请求参数 商铺数据;
        showLoadingDialog();
        presenter.loadNearbyShops(searchRadius, lastStoreId, pageSize, NearbyListActivity.this.longitude,
            NearbyListActivity.this.latitude);

        //发EventBus消息更新首页定位;
        EventBus.getDefault().post(new NearByMessage(NearbyListActivity.this.latitude,
            NearbyListActivity.this.longitude,
            address));

      } else {
        relocating = false;
      }
      if (locator != null) {
        locator.stop();
      }
      //停止定位动画;
      if (locationAnimView != null) {
        locationAnimView.clearAnimation();
      }
    }
  };


  @Override
  public void configViews() {

    initAdapter(NearbyListAdapter.class, false, true);

    mRecyclerView.removeAllItemDecoration();

    // Adds two headers in order, banner first and location bar second. Their views are captured
    // only in onBindView, so bannerImage and locationView stay null until the adapter binds them,
    // which is why later code checks them for null.
    if (mAdapter != null) {
      mAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
        @Override
        public View onCreateView(ViewGroup parent) {
          return getLayoutInflater().inflate(R.layout.item_nearby_image, null);
        }

        @Override
        public void onBindView(View headerView) {
          bannerImage = (ImageView) headerView.findViewById(R.id.mImageView);
        }
      });

      mAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
        @Override
        public View onCreateView(ViewGroup parent) {
          return getLayoutInflater().inflate(R.layout.item_neareby_list_top, null);
        }

        @Override
        public void onBindView(View headerView) {
          locationView = (TextView) headerView.findViewById(R.id.mTxtLocation);
          locationName = IndexFragment.address;
          if (locationName != null) {
            locationView.setText(locationName);
          }

          locationAnimView = (ImageView) headerView.findViewById(R.id.mLocalAnimView);
          reLocationView = (TextView) headerView.findViewById(R.id.mTxtReLocation);
          // The tap spins the icon, sets relocating and starts a locator with the shared callback;
          // the callback resets start and lastStoreId only because relocating is set here first.
          reLocationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              locationAnimView.startAnimation(locateAnimation);
              relocating = true;
              locator = LocationHelper.getInstance(NearbyListActivity.this);
              locator.setLocationCallback(locationCallback);
              locator.start();
            }
          });

        }
      });
    }


    //绑定设置监听器
    presenter.attachView(this);

    //判断是否有定位权限，如果有，首页传入数据不为空则使用，否则启动新的定位器
    try {
      // Loading starts only when both permission calls return true, and 1002 is the request code
      // matched again in onRequestPermissionsResult. Any exception in this block dismisses the
      // dialog and shows a warning snackbar instead.
      if (PermissionHelper.requestPermission(NearbyListActivity.this, Manifest.permission.ACCESS_FINE_LOCATION, 1002) &&

          PermissionHelper.requestPermission(NearbyListActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION, 1002)) {

        // Home-page coordinates count as present when either one is positive. For example,
        // longitude 116.4 with latitude 0 is still reused, while both at 0 start this screen's own
        // locator.
        if (IndexFragment.longitude > 0 || IndexFragment.latitude > 0) {
          LogUtils.logInfo("XU", "使用首页经纬度数据");

          this.longitude = IndexFragment.longitude;
          this.latitude = IndexFragment.latitude;

          locationName = IndexFragment.address;
          if (locationName != null) {
            if (locationView != null) {
              locationView.setText(locationName);
            }
          }
          //请求参数 商铺数据;
          presenter.loadNearbyShops(searchRadius, lastStoreId, pageSize, this.longitude, this.latitude);

        } else {

          LogUtils.logInfo("XU", "使用本页面自己的定位数据");
          //启动新的定位sdk
          locator = LocationHelper.getInstance(NearbyListActivity.this);
          locator.setLocationCallback(locationCallback);
          locator.start();
        }
      }

    } catch (Exception e) {
      LogUtils.logInfo("XU", "异常e" + e.toString());
      dismissLoadingDialog();
      LoadingDialog2.showSnackbar(NearbyListActivity.this, getString(R.string.str_check_premision_or_netwark), Prompt.WARNING);
    }

  }


  @Override
  public void onRequestPermissionsResult(int requestCode,
      @NonNull String[] permissions,
      @NonNull int[] grantResults) {

    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // When the permission dialog closes with code 1002 and fine location is granted, a locator is
    // started with the same callback, so the first page loads from that fix.
    if (requestCode == 1002) {
      if (PermissionChecker.checkSelfPermission(NearbyListActivity.this,
          Manifest.permission.ACCESS_FINE_LOCATION)
          == PackageManager.PERMISSION_GRANTED) {
        //启动定位SDK
        LocationHelper.getInstance(NearbyListActivity.this)
            .start()
            .setLocationCallback(locationCallback);
      }
    }
  }


  /**
   * Only a non-empty shop list changes paging. When start is 0 the adapter is cleared first, then
   * lastStoreId becomes the last shop's id and start grows by the page size. A first page of 30
   * shops therefore leaves start at 30, and the next load-more continues after the 30th store. The
   * banner loads with a placeholder, used both while loading and on error, once its header view
   * exists.
   */
  @Override
  public void showNearby(NearbyEntity nearbyEntity) {
    dismissLoadingDialog();

    if (relocating == true) {
      relocating = false;
    }

    this.nearbyEntity = nearbyEntity;

    bannerImageUrl = nearbyEntity.getmBannerImageUrl();

    //刷新数据
    if (nearbyEntity != null) {
      if (nearbyEntity.getmShopList() != null && nearbyEntity.getmShopList().size() > 0) {
        if (start == 0) {//刷新时候，需要clear
          mAdapter.clear();
        }
        lastStoreId = nearbyEntity.getmShopList()
            .get(nearbyEntity.getmShopList()
                .size() - 1)
            .getStoreId(); //查找下一批数据所需要的storeId

        start += nearbyEntity.getmShopList().size();
      }
    }
    mAdapter.addAll(nearbyEntity.getmShopList());

    //显示广告位图片 once its header is bound
    if (bannerImage != null) {
      Glide.with(NearbyListActivity.this)
          .load(bannerImageUrl)
          .placeholder(R.mipmap.placeholder_img)
          .error(R.mipmap.placeholder_img)
          .into(bannerImage);
    }
  }


  /**
   * Error path from the presenter: it hides the dialog and clears the relocate flag so a later fix
   * does not reset paging.
   */
  @Override
  public void showMessage(int rspCode) {
    dismissLoadingDialog();
    if (relocating == true) {
      relocating = false;
    }
  }


  @Override
  public void hideLoading() {

  }


  /**
   * The bounds check guards against positions outside the loaded data. The stored distance is
   * divided by 1000 before the km suffix is appended, so 2500 becomes 2.5 passed to
   * NumberFormatter.formatDecimal.
   */
  @Override
  public void onItemClick(int position) {
    if (position < 0 || position >= mAdapter.getAllData().size()) return;

    Intent intent = new Intent();
    intent.setClass(NearbyListActivity.this, NearbyMapActivity.class);

    NearbyEntity.ShopEntityData shopEntityData = mAdapter.getAllData().get(position);

    intent.putExtra("longitude", shopEntityData.getmLongitude());
    intent.putExtra("latitude", shopEntityData.getLatitude());
    intent.putExtra("shopname", shopEntityData.getmShopName());
    intent.putExtra("distance", NumberFormatter.formatDecimal(shopEntityData.getmDistance() / 1000.0F)
        + getString(R.string.str_km)
    );
    intent.putExtra("address", shopEntityData.getmAddress());

    enterNewActivity(intent);
  }


  /**
   * Resetting the cursor and counter before the reload makes showNearby see start 0 and clear the
   * adapter before adding the new first page.
   */
  @Override
  public void onRefresh() {
    super.onRefresh();
    start = 0;
    lastStoreId = "";
    presenter.loadNearbyShops(searchRadius, lastStoreId, pageSize, longitude, latitude);
  }


  /**
   * Requests the page after lastStoreId with the last known coordinates; start is left unchanged
   * so results are appended.
   */
  @Override
  public void onLoadMore() {
    super.onLoadMore();
    presenter.loadNearbyShops(searchRadius, lastStoreId, pageSize, longitude, latitude);
  }


}
