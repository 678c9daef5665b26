/*
 * Runs two sign requests through RequestManager, each with its own anonymous Observer registered
 * by addSubscription. Each Observer's onNext logs the SigninEntity and passes it to one view
 * method. signin does nothing on error or completion. loadSigninInfo logs both events under the
 * tag XU.
 */
package com.milalor.android.ui.presenter.main.home.signin;

import android.util.Log;

import com.milalor.android.ui.mvp.contract.home.personal.signin.SigninContract;
import com.milalor.android.ui.bean.home.personal.signin.SigninEntity;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.utils.network.RequestManager;
import com.milalor.android.widget.mvp.BasePresenter;

import rx.Observer;

public class SigninPresenter extends BasePresenter<SigninContract.SigninView>
        implements SigninContract.SigninPresenter<SigninContract.SigninView> {

    @Override
    public void signin() {
        // signin uses addSign and loadSigninInfo uses getSignInfo. Both deliver a
        // SigninEntity, but to different view methods.
        addSubscription(RequestManager.getInstance().addSign(new Observer<SigninEntity>() {
            @Override
            public void onNext(SigninEntity result) {
                handleResult(result);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }


            public void handleResult(SigninEntity result) {
                // The reply is logged at verbose level under the tag SigninPresenter before the
                // view is updated.
                Log.v("SigninPresenter", result.toString());
                view.showSigninSuccess(result);
            }
        }));
    }

    @Override
    public void loadSigninInfo() {
        addSubscription(RequestManager.getInstance().getSignInfo(new Observer<SigninEntity>() {
            @Override
            public void onNext(SigninEntity result) {
                handleResult(result);
            }

            @Override
            public void onCompleted() {
                // Completion is only logged and does not touch the view.
                LogUtils.logInfo("XU", "完成");
            }

            @Override
            public void onError(Throwable e) {
                // The error text goes only to the log; the view is not told.
                LogUtils.logInfo("XU", "异常" + e.toString());
            }


            public void handleResult(SigninEntity result) {
                // The reply is logged at info level under the tag XU before showSigninInfo
                // receives it.
                Log.i("XU", result.toString());
                view.showSigninInfo(result);
            }
        }));
    }
}
