/*
 * Shows and performs binding of a WeChat account and an Alipay account from one screen, with the
 * bound state read from the static flags PersonFragment.wxBound and zfbBound. Tapping an unbound
 * row calls startBinding. Flag 1 sends a WeChat SendAuth request, whose outcome returns as a local
 * broadcast that authResultReceiver turns into presenter.bindWechat. Flag 2 asks the presenter for
 * auth info; showAlipayAuthInfo then runs the Alipay AuthTask off the main thread, extracts
 * authCode and calls presenter.bindAlipay. The presenter answers through showWechatBound,
 * showAlipayBound or showMessage, and bindInProgress blocks a second bind while one runs.
 */
package com.milalor.android.ui.activity.home.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.AuthTask;
import com.milalor.android.BaseApplication;
import com.milalor.android.R;
import com.milalor.android.ui.mvp.contract.home.personal.account.AccountContract.AccountView;
import com.milalor.android.ui.activity.home.PersonFragment;
import com.milalor.android.ui.presenter.phonecode.PhoneCodePresenter;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.utils.pay.WxPayHelper;
import com.milalor.android.widget.activity.BaseActivity;
import com.milalor.android.widget.views.loading.LoadingDialog;
import com.milalor.android.widget.views.loading.LoadingDialog2;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.trycatch.mysnackbar.Prompt;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @描述：账号绑定页面
 */

public class BindAccountActivity extends BaseActivity implements AccountView {

    @BindView(R.id.itemWeChat) RelativeLayout itemWeChat;

    @BindView(R.id.itemBindZFB) RelativeLayout itemBindZFB;

    @BindView(R.id.toolbar_title) TextView toolbarTitle;

    @BindView(R.id.ibtnWeChat) ImageButton ibtnWeChat;

    @BindView(R.id.mTxtBindStateForWeChat) TextView mTxtBindStateForWeChat;

    @BindView(R.id.ibtnZFB) ImageButton ibtnZFB;

    @BindView(R.id.mTxtBindStateForZFB) TextView mTxtBindStateForZFB;

    /**
     * Created with the activity and attached in configViews. Every bind request goes through it,
     * and it answers through the view callbacks below.
     */
    PhoneCodePresenter presenter = new PhoneCodePresenter();

    /**
     * Set once a WeChat request is sent or an Alipay authorize request starts. While it is true,
     * startBinding returns at once, so repeated taps do not launch a second authorization.
     */
    boolean bindInProgress = false; //绑定是否在进行中标记量

    /**
     * Synchronized on this activity, so callers obtain the dialog one at a time. The result is
     * whatever the base class returns.
     */
    @Override public synchronized LoadingDialog getLoadingDialog() {
        return super.getLoadingDialog();
    }

    /**
     * Runs whenever the screen returns to the foreground, including after an external
     * authorization screen. A leftover loading dialog is closed and the guard reopened even if no
     * result arrived.
     */
    @Override protected void onResume() {
        super.onResume();
        bindInProgress = false;
        getLoadingDialog().dismiss();
    }

    @Override public void initToolBar() {
        setTitle(R.string.str_setting_bind_account);
    }

    @Override public void initData(Bundle savedInstanceState) {
        setTranslucentStatus(true);
        // authResultReceiver compares against these three action names. It stays registered until
        // onDestroy.
        IntentFilter zfbIntentFilter = new IntentFilter();
        zfbIntentFilter.addAction("success");
        zfbIntentFilter.addAction("fail");
        zfbIntentFilter.addAction("cancel");
        LocalBroadcastManager.getInstance(this).registerReceiver(authResultReceiver, zfbIntentFilter);
    }

    @Override public void configViews() {
        presenter.attachView(this);
        //检测各种帐号绑定状态
        LogUtils.logInfo("XU", "微信是否绑定:"+PersonFragment.wxBound+"  支付宝是否绑定:"+PersonFragment.zfbBound);
        // Only the bound state is drawn here. An unbound account keeps the layout's default look
        // and stays clickable through onClick.
        if(PersonFragment.wxBound)
            showBoundState(1);
        if(PersonFragment.zfbBound)
            showBoundState(2);
    }

    @Override public int getLayoutId() {
        return R.layout.activity_bind_account;
    }

    /**
     * A row and its state label share one branch. The bound-flag check means taps on an already
     * bound account do nothing.
     */
    @OnClick({R.id.itemWeChat, R.id.itemBindZFB,
        R.id.mTxtBindStateForWeChat, R.id.mTxtBindStateForZFB}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.itemWeChat: //微信账号绑定
            case R.id.mTxtBindStateForWeChat:
                if(!PersonFragment.wxBound)
                    startBinding(1);
                break;
            case R.id.itemBindZFB: //支付宝账号绑定
            case R.id.mTxtBindStateForZFB:
                if(!PersonFragment.zfbBound)
                    startBinding(2);
                break;
            default:
                break;
        }
    }

    /**
     * flag 1 selects WeChat and any other value selects Alipay. For example, startBinding(2) shows
     * the dialog, asks the presenter for auth info and sets bindInProgress.
     */
    private void startBinding(int flag) {
        if(bindInProgress)
            return;
        getLoadingDialog().show();
        if (flag == 1) {
            //使用微信
            IWXAPI api = WXAPIFactory.createWXAPI(BaseApplication.getInstance(), WxPayHelper.APP_ID, true);
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
            bindInProgress = true;
        } else {
            //使用支付宝登录
            showLoadingDialog();
            presenter.authorizeAlipay();
            bindInProgress = true;
        }
    }

    /**
     * Applies the same styling as the success callbacks: the action button is hidden and the label
     * is recolored and shows the bound text. flag 1 is WeChat and any other value is the other
     * account.
     */
    private void showBoundState(int flag) {
        if (flag == 1) {
            ibtnWeChat.setVisibility(View.INVISIBLE);
            mTxtBindStateForWeChat.setTextColor(ContextCompat.getColor(this, R.color.colorTitle));
            mTxtBindStateForWeChat.setText(R.string.str_binded);
        } else {
            ibtnZFB.setVisibility(View.INVISIBLE);
            mTxtBindStateForZFB.setTextColor(ContextCompat.getColor(this, R.color.colorTitle));
            mTxtBindStateForZFB.setText(R.string.str_binded);
        }
    }

    /**
     * A null result only clears the guard and dialog, leaving the screen unbound. A non-null
     * result sets the static flag, so configViews on later visits draws WeChat as bound.
     */
    @Override public void showWechatBound(final String result) {
        bindInProgress = false;
        getLoadingDialog().dismiss();
        if(result==null)
            return;
        ibtnWeChat.setVisibility(View.INVISIBLE);
        mTxtBindStateForWeChat.setTextColor(ContextCompat.getColor(this, R.color.colorTitle));
        mTxtBindStateForWeChat.setText(R.string.str_binded);
        PersonFragment.wxBound = true;
    }

    /**
     * Follows the same contract as showWechatBound, but for the Alipay row, and updates
     * PersonFragment.zfbBound.
     */
    @Override public void showAlipayBound(String result) {
        bindInProgress = false;
        getLoadingDialog().dismiss();
        LogUtils.logInfo("XU","支付宝 bindEntity="+result+"  bindEntity.getCode()=");
        if(result == null)
            return;
        ibtnZFB.setVisibility(View.INVISIBLE);
        mTxtBindStateForZFB.setTextColor(ContextCompat.getColor(this, R.color.colorTitle));
        mTxtBindStateForZFB.setText(R.string.str_binded);
        PersonFragment.zfbBound = true;
    }

    /**
     * This is the second step of the Alipay path. The string requested in startBinding arrives
     * here and is handed to the background auth task.
     */
    @Override public void showAlipayAuthInfo(String authInfo) { //请求支付宝授权
        dismissLoadingDialog();
        startAlipayAuth(authInfo);
    }

    /**
     * Any code from the presenter ends up here. The code is not shown to the user, only a generic
     * failure dialog, and the guard is released so the user can retry.
     */
    @Override public void showMessage(int code) {
        bindInProgress = false;
        dismissLoadingDialog();
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("账号绑定失败")
            .setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
            .create();
        dialog.show();
    }

    @Override public void hideLoading() {

    }

    /**
     * Unregistering balances the registration in initData, so the receiver does not outlive the
     * activity.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (authResultReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(authResultReceiver);
        }
    }

    /**
     * Written by the background auth task and read in onCompleted, which observeOn delivers
     * afterwards on the main thread.
     */
    String authCode;

    /**
     * Handles the WeChat authorization outcome, dispatched by action name.
     */
    BroadcastReceiver authResultReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getAction().equals("success")) {
                    //授权成功
                    LogUtils.logInfo("XU", "c授权成功");
                    // Success does not clear bindInProgress. That waits for showWechatBound or
                    // showMessage after presenter.bindWechat finishes.
                    String code = intent.getStringExtra("code");
                    showLoadingDialog();
                    presenter.bindWechat(code);
                } else if (intent.getAction().equals("fail")) {
                    //授权失败  微信授权失败
                    LogUtils.logInfo("XU", "c授权失败");
                    // Failure and cancel both show an alert and reopen the guard, differing only
                    // in message and prompt level.
                    LoadingDialog2.showAlert(BindAccountActivity.this, getString(R.string.str_wx_bind_fail), Prompt.ERROR);
                    bindInProgress = false;
                } else if(intent.getAction().equals("cancel")){
                    //请求用户取消
                    LogUtils.logInfo("XU", "c授权取消");
                    LoadingDialog2.showAlert(BindAccountActivity.this, getString(R.string.str_wx_bind_cancel2), Prompt.WARNING);
                    bindInProgress = false;
                }
            } else {
                getLoadingDialog().dismiss();
            }
        }
    };

    /**
     * 请求授权
     */
    public void startAlipayAuth(final String authInfo) {
        // Receives the auth outcome on the main thread. Each of its callbacks clears the guard and
        // the dialog.
        Subscriber<String> subscriber = new Subscriber<String>() {
            @Override public void onCompleted() {
                bindInProgress = false;
                getLoadingDialog().dismiss();
                // onCompleted is the success path; it binds with the authCode extracted in the
                // task.
                presenter.bindAlipay(authCode);
            }

            @Override public void onError(Throwable e) {
                bindInProgress = false;
                getLoadingDialog().dismiss();
            }

            @Override public void onNext(String resultStatus) {
                bindInProgress = false;
                getLoadingDialog().dismiss();
                // onNext carries the non-success resultStatus as text. For example, "6001" parses
                // to 6001 and shows the cancel alert, while any other code shows the failure
                // alert.
                int errorCode = Integer.parseInt(resultStatus);

                switch (errorCode){
                    case 6001:
                        LoadingDialog2.showAlert(BindAccountActivity.this, getString(R.string.str_zfb_bind_cancel2), Prompt.WARNING);
                        break;

                    default:
                        LoadingDialog2.showAlert(BindAccountActivity.this, getString(R.string.str_zfb_bind_fail), Prompt.WARNING);
                        break;
                }
            }
        };

        // authV2 blocks, so subscribeOn runs the task on a new thread and observeOn moves the
        // callbacks back to the main thread for UI work.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override public void call(Subscriber<? super String> subscriber) {
                Map<String, String> result = new AuthTask(BindAccountActivity.this).authV2(authInfo, false);

                // Any code other than 9000 is sent through onNext as a string, so the subscriber's
                // switch sees the same number.
                int resultCode = Integer.parseInt(result.get("resultStatus"));
                switch (resultCode){
                    case 9000://用户授权
                        String resultAll = result.get("result");
                        // The code is taken from the second &-separated item, after its last '='.
                        // For example, the result "k0=v0&k1=v1&k2=v2" gives items[1] "k1=v1" and
                        // authCode "v1".
                        String items[] = resultAll.split("&");
                        String kv[] = items[1].split("=");
                        authCode = kv[kv.length-1];
                        LogUtils.logInfo("XU","请求授权数据截取");
                        subscriber.onCompleted();
                        break;

                    default://授权失败
                        subscriber.onNext(""+resultCode);
                        break;
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(subscriber);
    }
}
