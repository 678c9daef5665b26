/*
 * Links outside accounts to the user. bindWechat, bindAlipay and authorizeAlipay each make one
 * RequestManager call with an anonymous String Observer registered through addSubscription, and
 * each sends its reply to its own view method. All three share one error path: an ApiException
 * becomes its getCode value, and any other failure becomes 0, before showMessage is called. Only
 * bindWechat logs on completion, and each success is logged under the tag SigninPresenter.
 */
package com.milalor.android.ui.presenter.phonecode;

import android.util.Log;

import com.milalor.android.ui.mvp.contract.home.personal.account.AccountContract;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.utils.network.ApiException;
import com.milalor.android.utils.network.RequestManager;
import com.milalor.android.widget.mvp.BasePresenter;

import rx.Observer;

public class PhoneCodePresenter extends BasePresenter<AccountContract.AccountView>
        implements AccountContract.AccountPresenter<AccountContract.AccountView> {

    @Override
    public void bindWechat(String code) {
        // WeChat's auth code goes out through bindWechat. The String reply is shown through
        // showWechatBound.
        addSubscription(RequestManager.getInstance().bindWechat(code, new Observer<String>() {
            @Override
            public void onNext(String result) {
                handleResult(result);
            }

            @Override
            public void onCompleted() {
                // Completion is only logged under the tag XU; the view is not called.
                LogUtils.logInfo("XU", "成功请求");
            }

            @Override
            public void onError(Throwable e) {

                // Any failure other than ApiException keeps 0. For example, an ApiException whose
                // getCode returns 5 makes the view show 5.
                int code = 0;
                if (e instanceof ApiException) {
                    ApiException exception = (ApiException) e;
                    // The exception and its code are logged before the code is passed on.
                    LogUtils.logInfo("XU", "失败请求" + exception.toString() + "code: " +
                            exception.getCode());
                    code = exception.getCode();
                }
                view.showMessage(code);
            }


            // The observer is typed to String, so a reply of any other type throws
            // ClassCastException before this runs.
            public void handleResult(String result) {
                // Logged at verbose level under the tag SigninPresenter, the same tag all three
                // handlers in this class use.
                Log.v("SigninPresenter", result.toString());
                view.showWechatBound(result);
            }
        }));
    }

    @Override
    public void bindAlipay(String authCode) {
        // The String reply goes to showAlipayBound. Errors are reported as in bindWechat, with 0 for
        // failures that are not ApiException.
        addSubscription(RequestManager.getInstance().bindAlipay(authCode, new Observer<String>() {
            @Override
            public void onNext(String result) {
                handleResult(result);
            }

            // Unlike bindWechat, completion here is neither logged nor shown.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                int code = 0;
                if (e instanceof ApiException) {
                    ApiException exception = (ApiException) e;
                    LogUtils.logInfo("XU", "失败请求" + exception.toString() + "code: " +
                            exception.getCode());
                    code = exception.getCode();
                }
                view.showMessage(code);
            }


            public void handleResult(String result) {
                Log.v("SigninPresenter", result.toString());
                // Delivered only after the reply has been logged.
                view.showAlipayBound(result);
            }
        }));
    }

    @Override
    public void authorizeAlipay() {
        // This call takes no input and shows the reply through showAlipayAuthInfo. Errors are reported
        // as in bindWechat, with 0 for failures that are not ApiException.
        addSubscription(RequestManager.getInstance().authorizeAlipay(new Observer<String>() {
            @Override
            public void onNext(String result) {
                handleResult(result);
            }

            // Completion is ignored, as in bindAlipay.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                int code = 0;
                if (e instanceof ApiException) {
                    ApiException exception = (ApiException) e;
                    LogUtils.logInfo("XU", "失败请求" + exception.toString() + "code: " +
                            exception.getCode());
                    code = exception.getCode();
                }

                view.showMessage(code);
            }


            public void handleResult(String result) {
                Log.v("SigninPresenter", result.toString());
                // The reply string is passed to the view exactly as received.
                view.showAlipayAuthInfo(result);
            }
        }));
    }
}
