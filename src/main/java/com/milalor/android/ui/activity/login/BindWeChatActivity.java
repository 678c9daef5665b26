/*
 * Lets a signed-in user link a WeChat account or skip to the home screen. doBinder opens WeChat
 * authorization through the SDK, and the result comes back as a local broadcast whose action is
 * success, fail or cancel. On success the returned code goes to the presenter, which answers
 * through showWechatBound or showMessage. The binding flag, shared by these paths, blocks a second
 * authorization request while one is pending; it is cleared on failure, on cancel, on a bound
 * result and on each resume. The receiver is registered in initData and unregistered in onDestroy.
 */
package com.milalor.android.ui.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import butterknife.OnClick;

import com.milalor.android.BaseApplication;
import com.milalor.android.R;
import com.milalor.android.ui.mvp.contract.home.personal.account.AccountContract;
import com.milalor.android.ui.activity.home.HomeActivity;
import com.milalor.android.ui.presenter.phonecode.PhoneCodePresenter;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.utils.pay.WxPayHelper;
import com.milalor.android.widget.activity.BaseActivity;
import com.milalor.android.widget.views.loading.LoadingDialog2;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.trycatch.mysnackbar.Prompt;

public class BindWeChatActivity extends BaseActivity implements AccountContract.AccountView {
    PhoneCodePresenter presenter = new PhoneCodePresenter();
    /**
     * Set to true when a request is sent, and set back to false by a fail or cancel broadcast,
     * showMessage, showWechatBound or onResume.
     */
    boolean binding = false;

    @Override
    public void initToolBar() {
        setTitle(getString(R.string.str_bind_acccount));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("success");
        filter.addAction("fail");
        filter.addAction("cancel");
        // Only these three actions reach resultReceiver, and they are delivered within the app
        // rather than system-wide.
        LocalBroadcastManager.getInstance(this).registerReceiver(resultReceiver, filter);
    }

    @Override
    public void configViews() {
        presenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_wchat;
    }

    BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A result that arrives while the screen is closing is dropped before it touches the
            // dialog.
            if (isFinishing()) {
                return;
            }
            getLoadingDialog().dismiss();
            if (intent == null) {
                return;
            }
            // On success binding stays true, so the bind button stays blocked while the presenter
            // binds the code.
            if (intent.getAction().equals("success")) {
                LogUtils.logInfo("XU", "c授权成功");
                String code = intent.getStringExtra("code");
                showLoadingDialog();
                presenter.bindWechat(code);
            } else if (intent.getAction().equals("fail")) {
                binding = false;
                LogUtils.logInfo("XU", "c授权失败");
                LoadingDialog2.show(BindWeChatActivity.this, getString(R.string.str_wx_bind_fail), Prompt.ERROR);
            } else if (intent.getAction().equals("cancel")) {
                binding = false;
                LogUtils.logInfo("XU", "c授权取消");
                LoadingDialog2.show(BindWeChatActivity.this, getString(R.string.str_wx_bind_cancel2), Prompt.WARNING);
            }
        }
    };

    @OnClick(R.id.btnBind)
    public void doBinder() {
        // Repeated taps are ignored until one of the result paths clears binding.
        if (binding == false) {
            getLoadingDialog().show();
            IWXAPI api = WXAPIFactory.createWXAPI(BaseApplication.getInstance(), WxPayHelper.APP_ID, true);
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks WeChat for access to the user's profile.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
            binding = true;
        }
    }

    @OnClick(R.id.mTxtIgnore)
    public void doIgnore() {
        enterNewActivity(this, HomeActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (resultReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(resultReceiver);
        }
    }

    @Override
    public void showMessage(int id) {
        // The id is not inspected, so every presenter error reported here shows the same
        // bind-failure prompt and re-enables the button.
        binding = false;
        LoadingDialog2.show(BindWeChatActivity.this, getString(R.string.str_wx_bind_fail), Prompt.WARNING);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showWechatBound(String result) {
        binding = false;
        if (isFinishing()) {
            return;
        }
        getLoadingDialog().dismiss();
        // 绑定成功后跳转主页
        enterNewActivity(this, HomeActivity.class);
        finish();
    }

    @Override
    public void showAlipayBound(String result) {

    }

    @Override
    public void showAlipayAuthInfo(String authInfo) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from WeChat resumes this screen, so the dialog shown in doBinder is closed and
        // the flag reset here. A later success broadcast opens the dialog again.
        getLoadingDialog().dismiss();
        binding = false;
    }
}
