/*
 * Shows one shop on a map. The list screen passes the shop's coordinates, name, address and
 * formatted distance as intent extras, and initData copies them into the text views. configViews
 * starts a repeating location client whose listener moves the user's marker, centres the map on
 * the first fix with an address popup, and stores the user's coordinates and city. The navigation
 * button hands both shop and user coordinates to MapSelectDialog, so the user values stay 0 until
 * a fix arrives. onDestroy stops the client and releases the map.
 */
package com.milalor.android.ui.activity.home.index.nearby;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.milalor.android.R;
import com.milalor.android.widget.activity.BaseActivity;
import com.milalor.android.widget.views.MapSelectDialog;

public class NearbyMapActivity extends BaseActivity {

  private double shopLongitude; // 商铺精度
  private double shopLatitude; // 商铺纬度
  private double userLongitude; // 用户精度
  private double userLatitude; // 用户纬度
  private int defaultZoom = 12;// 默认缩放级别
  private String city;

  @BindView(R.id.bmapView) MapView mMapView;
  private BitmapDescriptor locationMarker; // 用户定位图标
  private boolean firstLocation = true; // 用户定位标识
  public BaiduMap baiduMap = null; // 地图相关工具类
  public LocationClient locationClient = null;
  private BitmapDescriptor markerIcon = null;
  private MapLocationListener locationListener = new MapLocationListener();
  private TextView popupAddressView;
  private String address;
  private String shopName;
  private String distanceText;
  @BindView(R.id.mTxtLocation) TextView mTxtLocation;
  @BindView(R.id.mTxtLocationDesc) TextView mTxtLocationDesc;
  @BindView(R.id.mTxtDistance) TextView mTxtDistance;
  private String locationAddress;
  MapSelectDialog mapSelectDialog;
  @BindView(R.id.btnGoMap) Button btnGoMap;


  /**
   * Builds a fresh dialog on each tap using the latest user fix and city; before any fix has
   * arrived, city is null.
   */
  @OnClick(R.id.btnGoMap)
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btnGoMap:
        mapSelectDialog = new MapSelectDialog(this, 0);
        mapSelectDialog.setNavigationData(shopLongitude, shopLatitude, userLongitude, userLatitude,
            shopName,
            city);
        mapSelectDialog.showResized();
        break;
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_nearby_map;
  }

  @Override
  public void initToolBar() {
    setTitle(getString(R.string.str_tag_nearby));
  }


  /**
   * Missing coordinates default to 0.0, and each text view is set only when its extra is present.
   */
  @Override
  public void initData(Bundle savedInstanceState) {
    setTranslucentStatus(true);
    shopLongitude = getIntent().getDoubleExtra("longitude", 0.0);
    shopLatitude = getIntent().getDoubleExtra("latitude", 0.0);
    distanceText = getIntent().getStringExtra("distance");
    address = getIntent().getStringExtra("address");
    shopName = getIntent().getStringExtra("shopname");
    if (distanceText != null) {
      mTxtDistance.setText(distanceText);
    }
    if (address != null) {
      mTxtLocationDesc.setText(address);
    }
    if (shopName != null) {
      mTxtLocation.setText(shopName);
    }
  }


  /**
   * The listener is registered and the options are set before start, so the first fix already uses
   * them. The map zooms to 18 at once, and the first fix zooms again to the same level while
   * centring on the user.
   */
  @Override
  public void configViews() {
    mMapView = (MapView) findViewById(R.id.bmapView);
    mMapView.showZoomControls(false);
    baiduMap = mMapView.getMap();
    baiduMap.setMyLocationEnabled(true);
    locationClient = new LocationClient(getApplicationContext());
    locationClient.registerLocationListener(locationListener);
    configureLocationClient();
    locationClient.start();
    MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18.0F);
    baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
        MyLocationConfiguration.LocationMode.NORMAL, true,
        locationMarker));
    baiduMap.animateMapStatus(msu);
  }


  /**
   * Uses GPS in high-accuracy mode and asks for addresses and device direction. A scan span of
   * 5000 makes the client report repeatedly rather than once, which is why onDestroy stops it.
   */
  private void configureLocationClient() {
    LocationClientOption option = new LocationClientOption();
    option.setOpenGps(true); // 打开gps
    option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
    option.setCoorType("bd09ll"); // 设置坐标类型
    option.setScanSpan(5000);
    option.setIsNeedAddress(true);
    option.setNeedDeviceDirect(true);
    locationClient.setLocOption(option);
  }

  @Override
  protected void onDestroy() {
    // Stops the repeating fixes and releases the map once the activity is gone.
    super.onDestroy();
    if (null != locationClient) {
      locationClient.stop();
    }
    if (null != mMapView) {
      mMapView.onDestroy();
    }
  }


  /**
   * Runs on every fix. The country and city names are removed from the full address so only the
   * remaining part shows in the popup. Appending an empty string turns a null name into the text
   * "null" instead of throwing.
   */
  private class MapLocationListener implements BDLocationListener {
    @Override
    public void onReceiveLocation(BDLocation location) {
      if (location != null) {
        userLongitude = location.getLongitude();
        userLatitude = location.getLatitude();
        city = location.getCity();
        locationAddress = location.getAddrStr();
        if (locationAddress != null) {
          locationAddress =
              locationAddress.replace(location.getCountry() + "",
                  "");
          locationAddress = locationAddress.replace(location.getCity()
              + "", "");
        }
        if (location == null || mMapView == null) {
          return;
        }
        // The marker data uses the fix's accuracy radius and a fixed direction value of 100.
        MyLocationData locationData = new MyLocationData.Builder()
            .accuracy(location.getRadius())
            .direction(100).latitude(location.getLatitude())
            .longitude(location.getLongitude()).build();
        baiduMap.setMyLocationData(locationData);
        // Only the first fix inflates the popup, centres the map at zoom 18 and shows the info
        // window at the user's point with a y offset of -30. Later fixes only move the marker and
        // refresh the popup text.
        if (firstLocation) {
          View pop =
              LayoutInflater.from(NearbyMapActivity.this).inflate(
                  R.layout.dialog_mapview_pop, null);
          popupAddressView = (TextView) pop.findViewById(R.id.mTxtAddress);

          firstLocation = false;
          LatLng ll = new LatLng(location.getLatitude(),
              location.getLongitude());
          MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(
              ll, 18F);
          baiduMap.showInfoWindow(new InfoWindow(pop, ll, -30));
          baiduMap.animateMapStatus(msu);
        }

        if (popupAddressView != null && locationAddress != null) {
          popupAddressView.setText(locationAddress);
        }
      }
    }
  }


}
