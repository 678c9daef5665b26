/*
 * Home index screen: it asks for location permission, runs LocationHelper and feeds the received
 * coordinates to IndexPresenter, whose result comes back through showIndexData to drive the coupon
 * badge, the order row, the nearby-store text and the banner carousel. Coordinates and address
 * live in static fields that both location callbacks and EventBus messages overwrite, so later
 * reloads use the latest values. Clicks on the bound rows open other screens, and scanning goes
 * through CaptureActivity and onActivityResult to MassagePlanActivity. initData attaches the view
 * to the presenter before the first location request, and the EventBus registration made in
 * initViews is undone in onDestroy.
 */
package com.milalor.android.ui.activity.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.milalor.android.BaseApplication;
import com.milalor.android.R;
import com.milalor.android.ui.mvp.contract.home.IndexContract;
import com.milalor.android.ui.activity.home.discover.MoreDetail;
import com.milalor.android.ui.activity.home.index.nearby.NearbyListActivity;
import com.milalor.android.ui.activity.home.index.scanner.AvailableCouponActivity;
import com.milalor.android.ui.activity.home.index.scanner.MassagePlanActivity;
import com.milalor.android.ui.activity.home.index.scanner.MassagingActivity;
import com.milalor.android.ui.bean.home.discover.FindMoreEntity;
import com.milalor.android.ui.bean.home.index.IndexDataEntity;
import com.milalor.android.ui.bean.home.index.nearby.NearByMessage;
import com.milalor.android.ui.bean.home.index.scanner.ChairErrorStatusEntity;
import com.milalor.android.ui.presenter.discover.FindMoreParser;
import com.milalor.android.ui.presenter.home.index.IndexPresenter;
import com.milalor.android.utils.helper.LocationHelper;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.utils.helper.PermissionHelper;
import com.milalor.android.utils.zxing.android.scanner.CaptureActivity;
import com.milalor.android.widget.fragment.BaseFragment;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexFragment extends BaseFragment implements IndexContract.IndexView, TabSelectionListener {

    /**
     * Static, so the values outlive this fragment instance and are shared by every instance; 0
     * stays until a fix or a NearByMessage arrives.
     */
    public static double longitude = 0;
    public static double latitude = 0;  //记录我的当前经纬度
    public static String address = null; //记录我的当前地址

    //地址信息
    @BindView(R.id.toolbar_title)
    TextView mTxtAdress;

    //优惠控件
    @BindView(R.id.mCouponFlag)
    ImageView mCouponFlag;

    //附近的店
    @BindView(R.id.mItemNearby)
    LinearLayout mItemNearby;
    //优惠券
    @BindView(R.id.mItemCoupon)
    RelativeLayout mItemCoupon;
    //检查
    @BindView(R.id.mItemCheck)
    RelativeLayout mItemCheck;
    //附近门店
    @BindView(R.id.mTxtNearByText)
    TextView mTxtNearByText;

    //广告
    @BindView(R.id.banner)
    Banner mBanner;

    /**
     * Created with the fragment; attachPresenter leaves it alone and initData attaches this view
     * to it.
     */
    IndexPresenter indexPresenter = new IndexPresenter();
    /**
     * Reused buffer of banner image URLs, cleared and refilled for each non-empty banner list.
     */
    private List<String> bannerUrls= new ArrayList<>();
    /**
     * Latest result from showIndexData, null included; the banner click listener reads this field
     * at click time, not the list it was built from.
     */
    private IndexDataEntity indexData;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    public void attachPresenter() {
    }

    @Override
    public void initViews() {
        //1、首页进行订阅
        EventBus.getDefault().register(this);
        //2、初始化SDK
        ((BaseApplication) getActivity().getApplication()).initSdk();
    }

    @Override
    public void initData() {
        // Attached before requestLocation, since both the location callback and the fallback path
        // call loadIndexData.
        indexPresenter.attachView(this);
        requestLocation();
        // Set here so the loader is in place before showIndexData calls setImages and start.
        mBanner.setImageLoader(new BannerImageLoader());
        mBanner.setBannerStyle(4);
    }

    /**
     * 请求定位
     */
    private void requestLocation() {
        // 权限判定
        try {
            // Location starts only when both requestPermission calls return true, fine then
            // coarse, each with request code 1002; otherwise onRequestPermissionsResult, keyed on
            // 1002, starts it once both are granted.
            if (PermissionHelper.requestPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, 1002)) {
                //这里请求权限
                if(PermissionHelper.requestPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION, 1002)){
                    LocationHelper.getInstance(getActivity())
                            .start()
                            .setLocationCallback(locationListener);
                }
            }
        } catch (Exception ne) {  //定位失败时按默认坐标加载
            // Any exception from the permission or location calls falls back to loading data at
            // longitude 0, latitude 0 with the 10000.0 radius.
            indexPresenter.loadIndexData(0, 0,searchRadius);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both permissions are rechecked rather than read from grantResults, so a grant of only
        // one of them starts nothing.
        if (requestCode == 1002) {
            if (PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                    == PermissionChecker.PERMISSION_GRANTED
                    && PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PermissionChecker.PERMISSION_GRANTED) {
                LocationHelper.getInstance(getActivity())
                        .start()
                        .setLocationCallback(locationListener);

            }
        }
    }

    //开始扫码
    @OnClick(R.id.activity_index_scan_layout)
    void scan(){
        startScan();
    }

    private void startScan(){
        // The scanner opens only when requestPermission reports the camera permission as held;
        // request code 0 ties its result to onActivityResult.
        if(PermissionHelper.requestPermission(getActivity(), Manifest.permission.CAMERA, 1003)){//请求相机权限
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return for request code 0 is used; a cancel or any other code is
        // ignored.
        if(requestCode == 0 && resultCode == Activity.RESULT_OK){
            String results = data.getExtras().getString("result");
            LogUtils.logInfo("XU", "扫码结果=" + results);
            // The scanned text is passed unchanged under the same "result" extra key to
            // MassagePlanActivity.
            launchMassagePlan(results);
        }
    }
    //3、启动订单
    private void launchMassagePlan(String result) {
        Intent intent =new Intent(getActivity(), MassagePlanActivity.class);
        intent.putExtra("result",result);
        enterNewActivity(getActivity(), intent);
    }

    //搜索范围
    private double searchRadius = 10000.0;

    /**
     * One callback shared by requestLocation, onRequestPermissionsResult and onTabSelected; each
     * fix overwrites the static coordinates and reloads index data with them.
     */
    LocationHelper.LocationCallback locationListener = new LocationHelper.LocationCallback() {
        @Override
        public void onLocationReceived(double localLongitude, double localLatitude, String localAddress) {
            longitude = localLongitude;
            latitude = localLatitude;
            address = localAddress;
            LogUtils.logInfo("XU", "经度:" + localLongitude + "  维度：" + localLatitude + "  地址=" + localAddress);
            // A null address keeps the previous toolbar text, but the new coordinates are still
            // stored and used.
            if(localAddress!=null){
                mTxtAdress.setText(localAddress);
            }
            indexPresenter.loadIndexData(longitude, latitude,searchRadius);
        }
    };

    @OnClick(R.id.mItemNearby)
    public void onClick() {
       enterNewActivity(getActivity(), NearbyListActivity.class );
    }

    /**
     * 每当点击 tabLayout的时候就会调用
     */
    @Override
    public void onTabSelected() {
        // Marks the index tab as current. onResume re-runs this only while selectedTab is 0, and
        // MoreFragment sets it to 1.
        HomeActivity.selectedTab = 0;
        LogUtils.formatWithCaller(IndexFragment.class.getSimpleName());
        // hasStores 0 asks for a fresh location; -1 before any result and 1 both reload with the
        // stored coordinates, which are still 0, 0 if no fix has arrived yet.
        if (hasStores == 0){
            LocationHelper.getInstance(getActivity())
                    .start()
                    .setLocationCallback(locationListener);
        }else{
            indexPresenter.loadIndexData(longitude, latitude,searchRadius);
        }
        if (getActivity() != null){
            ((HomeActivity)getActivity()).setStatusBar(R.color.colorPrimary);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (HomeActivity.selectedTab == 0){
            onTabSelected();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay runs only between onStart and onStop, so the carousel is stopped while the
        // fragment is not started.
        mBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }

    /**
     * 跳转到订单详细
     */
    @OnClick(R.id.mItemCheck)
    public void gotoOrderList() {
       enterNewActivity(getActivity(), MassagingActivity.class);
    }

    /**
     * 跳转优惠券页面
     */
    @OnClick(R.id.mItemCoupon)
    public void onClickForCoupon() {
        Intent couponIntent = new Intent();
        couponIntent.setClass(getActivity(), AvailableCouponActivity.class);
        couponIntent.putExtra("activityType", 2);
        enterNewActivity(getActivity(), couponIntent);
    }

    /**
     * -1 until the first showIndexData, then 0 or 1; onTabSelected reads it to choose between
     * relocating and reloading.
     */
    private int hasStores = -1 ;
    @Override
    public void showIndexData(IndexDataEntity indexData) {
        LogUtils.logInfo("XU", "首页数据获取 成功=" + indexData);
        this.indexData = indexData;
        // Null data leaves every view as it was and only records that no stores are known.
        if (indexData == null){
            hasStores = 0;
            return;
        }
        //1、设置数据
        LogUtils.logDebug(indexData);
        //1、设置进行中的订单 为隐藏
        if (indexData.isValidOrder()){
            mItemCheck.setVisibility(View.VISIBLE);
        }else{
            mItemCheck.setVisibility(View.GONE);
        }
        //2、设置优惠券的标志
        if (indexData.getCouponsNum()>0){
            mCouponFlag.setVisibility(View.VISIBLE);
        }else{
            mCouponFlag.setVisibility(View.GONE);
        }
        //3、设置附近门店
         String nearbyText = String.format(getString(R.string.str_nearby),indexData.getStoreNum());
        //设置是否有店
         if (indexData.getStoreNum() >0){
             hasStores = 1;
         }else{
             hasStores = 0;
         }
        //4、设置轮播数据
        if (indexData.getBanner() != null && indexData.getBanner().size() > 0) {
            bannerUrls.clear();
            for (IndexDataEntity.Banner tmpBanner  :indexData.getBanner()){
                bannerUrls.add(tmpBanner.getImage());
            }
            mBanner.setImages(bannerUrls);
            //设置banner监听器
            mBanner.setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void OnBannerClick(int position) {
                    LogUtils.formatWithCaller("position: " + position );
                    if (IndexFragment.this.indexData != null){
                        List<IndexDataEntity.Banner> banner = IndexFragment.this.indexData.getBanner();
                        // Position is treated as one-based: with 3 banners, position 3 reads index
                        // 2, and a position above the size returns without action.
                        if (banner == null ||banner.size() < position)return;
                        //1、如果是跳转页面
                        if ( banner.get(position - 1).getType() ==  2 ){
                            LogUtils.formatWithCaller("banner: " + banner.get(position - 1).getTarget());
                            //订单中心 优惠券活动
                            if ( banner.get(position - 1).getTarget() == 8 ){
                                ( (HomeActivity)getActivity()).loadShareData();
                            }else if ( banner.get(position - 1).getTarget() == 5 ){
                                //动态详情
                                JsonObject json = banner.get(position - 1).getmData();
                                // Without attached JSON, target 5 opens nothing.
                                if (json != null){
                                    FindMoreEntity data = FindMoreParser.parseFindMore(json.toString());
                                    LogUtils.formatWithCaller("banner: 共享到页面" + data);
                                    Intent intent = new Intent(getActivity(), MoreDetail.class);
                                    intent.putExtra("START_FROM_ACTIVITY", "ACTIVITY_HOME");
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("DISCOVER_ENTITY_KEY", data );
                                    intent.putExtras(bundle);
                                    getActivity().startActivity(intent);
                                }
                            }
                        }else if (banner.get(position - 1).getType() ==  1){
                            //通过url
                            LogUtils.formatWithCaller("跳转");
                        }
                    }
                }
            });
            mBanner.start();
        }
        //5、显示数据
        mTxtNearByText.setText(nearbyText);
    }


    /**
     * Inner class so initData can create it; the banner calls displayImage for the entries in
     * bannerUrls.
     */
    public class BannerImageLoader extends ImageLoader{
        @Override
        public void displayImage(Context context, Object path, View view) {
            loadImage(context,path,(ImageView) view);
        }

        public  void loadImage(Context context,Object path,ImageView imageView){
            // path is cast to String, so every banner image value must be a String or this throws
            // ClassCastException. Set before Glide, whose placeholder or cached image then shows.
            imageView.setImageURI(Uri.parse((String) path));
            Glide.with(context)
                    .load(path)
                    .thumbnail(0.1f)
                    .placeholder(R.mipmap.banner_placeholder)
                    .into(imageView);
        }
    };

    @Override
    public void showMessage(int code) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDestroy() {
        // Unregisters the EventBus subscription made in initViews and stops the shared
        // LocationHelper that requestLocation and onTabSelected started.
        super.onDestroy();
        //1、取消注册
        EventBus.getDefault().unregister(this);
        //2、注销定位
        LocationHelper.getInstance(getActivity()).stop();
    }

    /*---------------订阅-----------------*/
    //1、扫码事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanAgain(ChairErrorStatusEntity entity){
        LogUtils.formatWithCaller("scanAgain:scanAgain ");
        // A ChairErrorStatusEntity posted on the bus reopens the scanner on the main thread, with
        // the same camera permission check.
        startScan();
    }
    //2、设置刷新定位的数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void freshLocationData(NearByMessage tmpMessage){
        LogUtils.logInfo("XU", "正在按摩中  执行刷新定位数据" + tmpMessage.getAddress());
        // Coordinates are always taken, but the address only while mTxtAdress is bound. No reload
        // happens here; the next onTabSelected with hasStores not 0 uses these values.
        longitude = tmpMessage.getmLongitude();
        latitude = tmpMessage.getmLatitude();
        if (mTxtAdress != null){
            address = tmpMessage.getAddress();
            if(address!=null){
                mTxtAdress.setText(address);
            }
        }
    }



}
