/*
 * Hosts the three-tab home screen and drives its sharing flow. onCreate builds the tab bar inside
 * the main container, and each tab fragment the bar displays is told so through
 * onTabFragmentDisplay when it implements TabSelectionListener. loadShareData asks the
 * SharePresenter for share content, and showShareInfo turns the answer into a share panel through
 * share. Share outcomes come back either through ShareListener callbacks or as local broadcasts
 * caught by shareResultReceiver, and a success on either path asks the presenter to load the share
 * text. The presenter is created in initData, so initData must have run before loadShareData or
 * any share callback.
 */
package com.milalor.android.ui.activity.home;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.milalor.android.R;
import com.milalor.android.ui.mvp.contract.ShareContract;
import com.milalor.android.ui.presenter.discover.SharePresenter;
import com.milalor.android.ui.bean.home.index.scanner.ChairErrorStatusEntity;
import com.milalor.android.ui.bean.home.personal.ShareEntity;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.widget.activity.BaseActivity;
import com.milalor.android.widget.navtabbar.MainNavigateTabBar;
import com.milalor.android.widget.views.loading.LoadingDialog2;
import com.trycatch.mysnackbar.Prompt;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.greenrobot.eventbus.EventBus;

/**
 * 描  述：主页面
 */

public class HomeActivity extends BaseActivity<SharePresenter> implements ShareContract.ShareView,
        MainNavigateTabBar.OnTabFragmentDisplayListener  {

    /**
     * Built in initTabBar; it is also the anchor view for snackbars and the object saved in
     * onSaveInstanceState, so it must exist before either of those runs.
     */
    private MainNavigateTabBar tabBar;
    /**
     * Reset to 0 on every onCreate; because it is static, the value is shared by all instances of
     * this activity.
     */
    public static int selectedTab = 0;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. Being static, it
     * survives the activity being recreated. It starts at 0, so the first press always counts as a
     * first click.
     */
    private static long lastExitClickTime = 0;
    /**
     * Holds the panel built by the latest call to share; each call replaces it.
     */
    public  ShareAction mShareAction;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        selectedTab = 0;
        initTabBar(bundle);
        // Applied here and again in onResume, only when isMeizuDevice is true. The status bar is
        // made translucent and the window stops drawing the system bar backgrounds itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP&&isMeizuDevice()) {   // LOLLIPOP = 21
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        }
    }

    @Override
    public void initToolBar() {
        setTitle(R.string.tab_bar_text_index);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // mPresenter stays null until this runs, and loadShareData, showResultToast and the
        // broadcast receiver all call it.
        mPresenter = new SharePresenter();
        mPresenter.attachView(this);

        /*增加分享结果的监听回调*/
        IntentFilter filter = new IntentFilter();
        filter.addAction("success_share");
        filter.addAction("fail_share");
        filter.addAction("cancel_share");
        // Share outcomes can also arrive as local broadcasts with these three actions; onDestroy
        // unregisters the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(shareResultReceiver, filter);
    }

    @Override
    public void configViews() {

    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
        if(shareResultReceiver!=null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(shareResultReceiver);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * Sets the bar to swap fragments into main_container and restores saved state before any tab
     * is added. Tabs are added in the order index, more, person, so they sit at positions 0, 1 and
     * 2.
     */
    private void initTabBar(Bundle savedInstanceState) {
        tabBar = (MainNavigateTabBar) findViewById(R.id.navigateTabBar);
        tabBar.setFrameLayoutId(R.id.main_container);
        tabBar.setTabTextColor(getResources().getColor(R.color.tab_text_normal));
        tabBar.setSelectedTabTextColor(getResources().getColor(R.color.colorPrimary));
        tabBar.restoreState(savedInstanceState);
        tabBar.addTab(IndexFragment.class,
                new MainNavigateTabBar.TabItem(R.mipmap.vspa_nor, R.mipmap.vspa_sel,
                        R.string.tab_bar_text_index));
        tabBar.addTab(MoreFragment.class,
                new MainNavigateTabBar.TabItem(R.mipmap.more_nor, R.mipmap.more_sel,
                        R.string.tab_bar_text_more));
        tabBar.addTab(PersonFragment.class,
                new MainNavigateTabBar.TabItem(R.mipmap.person_nor, R.mipmap.person_sel,
                        R.string.tab_bar_text_person));

        // Each time the bar displays a tab's fragment, it calls onTabFragmentDisplay on this
        // activity.
        tabBar.setOnTabFragmentDisplay(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with restoreState in initTabBar so the selected tab survives recreation.
        tabBar.saveState(outState);
    }

    private void showSnackbar(String msg) {
        Snackbar.make(tabBar, msg, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. A press more than 2000 ms after the recorded time shows
        // the hint and records the new time; otherwise the app exits. Example: presses at 10000
        // and 11500 ms differ by 1500, which is not over 2000, so the second press exits. A gap of
        // exactly 2000 ms also exits. Other keys go to the superclass.
        boolean consumed = false;
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {//按返回按钮
            //双击退出程序
            long currentTime = System.currentTimeMillis();
            boolean firstClick = currentTime - lastExitClickTime > 2000;
            if (firstClick) {
                showSnackbar(getString(R.string.double_click_exit));
                lastExitClickTime = System.currentTimeMillis();
            } else {
                getBaseApplication().exitApp();
            }
            consumed = true;

        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    /**
     * 该方法用于MainTabBar状态的改变，状态处于选中时该方法会回调
     * @param fragment
     */
    @Override
    public void onTabFragmentDisplay(Fragment fragment) {
        // A fragment that doesn't implement TabSelectionListener is displayed with no callback.
        if (fragment instanceof TabSelectionListener) {
            ((TabSelectionListener) fragment).onTabSelected();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        kr.co.namee.permissiongen.PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        // The tabs ask through this activity (PermissionHelper), so the answer is handed on to them.
        for (Class<?> tab : new Class<?>[]{IndexFragment.class, PersonFragment.class}) {
            // Fragments are found by their class name used as a tag, so a tab that is not yet
            // created, or not tagged that way, returns null and is skipped. MoreFragment is not in
            // the list, so it never receives the result.
            Fragment fragment = getFragmentManager().findFragmentByTag(tab.getName());
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also handed to the share SDK, so it can process the result of a
        // share it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        LogUtils.logInfo("XU","HomeActivity  onActivityResult "+ data);
    }

    @Override
    protected void onNewIntent (Intent intent)
    {
        super.onNewIntent(intent);
        // The extra defaults to -1 when absent. Only the value 1 posts a ChairErrorStatusEntity on
        // the default EventBus.
        int request  = intent.getIntExtra("HOME_ACTIVITY_REQUEST_CODE", -1);
        /* 请求码为 1 时发布座椅故障状态事件 */
        if (request==1) {
            EventBus.getDefault().post(new ChairErrorStatusEntity());
        }
        LogUtils.logDebug( "request: "+request);
    }


    @Override
    protected void onResume(){
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP&&isMeizuDevice()) {   // LOLLIPOP = 21
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        }

    }
    //判读魅族手机
    public static boolean isMeizuDevice() {
        String brand = android.os.Build.BRAND;
        // BRAND is lowercased before the substring check, so any capitalisation of the brand
        // matches.
        if (brand.toLowerCase().contains("meizu")) {
            //魅族处理
            LogUtils.logDebug("魅族手机");
            return true;
        } else {
            //非魅族处理
            LogUtils.logDebug("不是魅族手机");
            return false;
        }
    }

    /** 此方法用于请求首页分享数据 */
    public   void loadShareData() {

        // The loading dialog opened here is closed by showShareInfo or showMessage, whichever the
        // presenter calls back.
        showLoadingDialog();
        mPresenter.loadShare();

    }


    //弹出分享窗口，分享URL
    public void share(String title, String content, String url, String img) {
        // Only a null title, content or url falls back to a fixed default; an empty string is kept
        // as it is.
        if (null==title){
            title="摩摩哒APP";
        }
        if (null==content){
            content="示例科技 摩摩哒APP";
        }
        if (null==url){
            url="http://www.share-app.example/index.html";
        }
        // The panel offers four platforms and reports its outcome to a new ShareListener.
        mShareAction = new ShareAction(HomeActivity.this)
                .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
                .setCallback(new HomeActivity.ShareListener());

        UMImage image =   new UMImage(HomeActivity.this, img);

        // When img is null, the image built above is replaced by the bundled app icon.
        if (null==img) {
            image = new UMImage(HomeActivity.this, R.drawable.mmd_app_icon);
        }

        mShareAction.withText(content)
                .withMedia(image)
                .withTitle(title)
                .withTargetUrl(url);
        // Shows the chooser; the outcome arrives later through ShareListener.
        mShareAction.open();

    }
    /*分享结果回调*/
    private class ShareListener implements UMShareListener {
        private ShareListener() {
            LogUtils.logInfo("XU","回调监听初始化");
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.logInfo("XU","回调监听 接收到消息:" + platform.name());
            // The platform is matched by name. The favourite target gets a collect-success prompt.
            // Any other platform gets a share-success prompt unless it is in the excluded list,
            // which gets no prompt at all.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                showResultToast(getString(R.string.str_collect_success), 1);
            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST
                        && platform != SHARE_MEDIA.LINKEDIN
                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                            showResultToast(getString(R.string.str_share_success), 1);
                }
            }
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Same split as onResult. Failure prompts use type 2, which never reloads the share
            // text, and the error message is logged only when a Throwable is given.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                showResultToast(getString(R.string.str_collect_fail), 2);
            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST
                        && platform != SHARE_MEDIA.LINKEDIN
                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    showResultToast(getString(R.string.str_share_fail), 2);

                   if (t != null) {
                        com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
                    }
                }
            }
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancel shows a warning prompt directly rather than through showResultToast, so it
            // never reloads the share text.
            LoadingDialog2.show(HomeActivity.this, HomeActivity.this.getString(R.string.str_share_cancel), Prompt.WARNING);
        }
    }

    @Override
    public void showShareText(String shareText) {
    }

    @Override
    public void showShareInfo(ShareEntity shareEntity) {
        // Closes the dialog opened by loadShareData. A null entity ends the flow without opening a
        // share panel.
        dismissLoadingDialog();
        LogUtils.logInfo("XU","首页分享数据:"+shareEntity);
        if(null!=shareEntity){
            share(shareEntity.getTitle(), shareEntity.getContent(), shareEntity.getUrl(), shareEntity.getImg());
        }

    }

    @Override
    public void showMessage(int tips) {
        // On the presenter's message path, only the loading dialog is closed; the tip id is not
        // shown.
        dismissLoadingDialog();
    }

    /**
     * 弹出一个toast
     * @param str
     */
    private void showResultToast(String str, int type) {

        // Type 1 shows a success prompt and asks the presenter to load the share text. Type 2
        // shows a warning, and any other type does nothing.
        if (type == 1) {
            LoadingDialog2.show(HomeActivity.this, str, Prompt.SUCCESS);
            mPresenter.loadShareText(true);
        } else if (type == 2) {
            LoadingDialog2.show(HomeActivity.this, str, Prompt.WARNING);
        }
    }
    @Override
    public void hideLoading() {
    }


    /**
     * Handles share outcomes sent as local broadcasts. Nothing happens once the activity is
     * finishing, and the loading dialog is dismissed before the action is checked.
     */
    BroadcastReceiver shareResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            /**
             * 首先判断是否可以使用
             * */
            if (!HomeActivity.this.isFinishing()) {
                getLoadingDialog().dismiss();
                if (intent != null) {
                    // Success shows the prompt, reopens the loading dialog and requests the share
                    // text, which is like showResultToast type 1 plus the dialog. Failure shows an
                    // error prompt and cancel shows a warning.
                    if (intent.getAction().equals("success_share")) {
                        LogUtils.logInfo("XU","c分享成功");
                        LoadingDialog2.show(HomeActivity.this, getString(R.string.str_share_success), Prompt.SUCCESS);
                        showLoadingDialog();
                        mPresenter.loadShareText(true);
                    } else if (intent.getAction().equals("fail_share")) {
                        LogUtils.logInfo("XU","c分享失败");
                        LoadingDialog2.show(HomeActivity.this, getString(R.string.str_share_fail), Prompt.ERROR);
                    } else if (intent.getAction().equals("cancel_share")) {
                        LogUtils.logInfo("XU","c分享取消");
                        LoadingDialog2.show(HomeActivity.this, getString(R.string.str_share_cancel), Prompt.WARNING);
                    }
                }

            }
        }
    };
}
