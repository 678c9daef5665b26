/*
 * Application singleton that holds process setup and the cached session token. onCreate publishes
 * the instance, initializes account storage and subscribes to EventBus. A login-success event,
 * delivered on a background thread, stores the token. A login-required event, delivered on the
 * main thread, wipes the token and restarts at the login screen. initSdk() must be called
 * separately to set up sharing, WeChat registration and the map SDK.
 */
package com.milalor.android;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.milalor.android.ui.activity.login.UserLoginActivity;
import com.milalor.android.ui.bean.home.UserEntity;
import com.milalor.android.ui.bean.home.discover.TokenEntity;
import com.milalor.android.utils.helper.ActivityStack;
import com.milalor.android.utils.helper.AccountManager;
import com.milalor.android.utils.pay.WxPayHelper;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseApplication extends Application {
    public static BaseApplication instance;

    IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);

    private String token = "";

    {
        //微信 appid appsecret
        PlatformConfig.setWeixin(WxPayHelper.APP_ID, "YOUR_WECHAT_APP_SECRET");
        //新浪微博 appkey appsecret
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
        //QQ和Qzone appid appkey
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance() throws until this line has run.
        instance = this;
        AccountManager.ensureInitialized();
        EventBus.getDefault().register(this);
    }


    /**
     * SDK初始化
     */

    public void initSdk() {
        UMShareAPI.get(this);
        registerWeChat();
        initMap();
    }

    /**
     * 注册到微信
     */
    private void registerWeChat() {
        wxApi.registerApp(WxPayHelper.APP_ID);
    }

    /**
     * 百度地图的的初始化
     */
    private void initMap() {
        SDKInitializer.initialize(getApplicationContext());
    }



    public static synchronized BaseApplication getInstance() {
        // Throws if called before onCreate.
        if (instance == null) {
            throw new RuntimeException("BaseApplication 没有初始化");
        }
        return instance;
    }

    public void exitApp() {
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().finishAllActivities();
        System.gc();
        // Ends the process at once, so the steps above must come first.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public synchronized String getToken() {
        // An empty string counts as not yet loaded, so storage is read again on each call while
        // the stored token is also empty.
        if(TextUtils.isEmpty(token)) {
            token = AccountManager.getToken();
        }
        return token;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onLoginSuccess(UserEntity entity) {
        AccountManager.saveToken(entity.getToken());
        // The in-memory copy is updated along with storage so getToken() need not read storage.
        token = entity.getToken();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginRequested(TokenEntity entity) {
        token = "";
        AccountManager.saveToken(token);
        Intent intent = new Intent(this, UserLoginActivity.class);
        // NEW_TASK is required to start an activity from the application context. CLEAR_TASK
        // removes the activities already in the task, so the login screen is the only one left.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
