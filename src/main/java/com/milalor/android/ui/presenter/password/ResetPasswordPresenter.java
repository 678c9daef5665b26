/*
 * Sends a suggestion text and a contact string to the server and reports the outcome to the view.
 * On success the String reply goes to the view and then onCompleted hides the loading indicator.
 * On failure the view shows message code 0 and the exception text is logged.
 */
package com.milalor.android.ui.presenter.password;

import com.milalor.android.ui.scanner.chairerror.ChairErrorContract;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.utils.network.RequestManager;
import com.milalor.android.widget.mvp.BasePresenter;

import rx.Observer;

/**
 * Implements ChairErrorContract. submitSuggestion sends the suggestion and contact through
 * addSuggestion.
 */
public class ResetPasswordPresenter extends BasePresenter<ChairErrorContract.View>
        implements ChairErrorContract.Presenter<ChairErrorContract.View> {

    @Override
    public void submitSuggestion(String suggestion, String contact) {
        addSubscription(RequestManager.getInstance().addSuggestion(suggestion, contact, new Observer<String>() {
            @Override
            public void onNext(String result) {
                handleResult(result);
            }

            @Override
            public void onCompleted() {
                // Under the RxJava contract onCompleted follows a successful stream, but after
                // onError nothing else runs. hideLoading is therefore reached only on success.
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // Every failure shows code 0, whatever the exception type, and its text is logged
                // afterwards.
                view.showMessage(0);
                LogUtils.logDebug("XU", "出现异常=" + e.toString());
            }


            public void handleResult(String result) {
                // The server's String reply is shown through showSuggestionSent.
                view.showSuggestionSent(result);
                // Logged after the view update, under the tag XU.
                LogUtils.logDebug("XU", "成功获取" + result.toString());
            }
        }));
    }
}
