/*
 * Loads share data and share text through RequestManager and pushes each result to the attached
 * share view. Each request's subscription goes to addSubscription, and both requests report
 * failure with message code 0. Under the rx.Observer contract, onCompleted and onError exclude
 * each other, so hideLoading runs only after a stream completes normally.
 */
package com.milalor.android.ui.presenter.discover;

import com.milalor.android.ui.mvp.contract.ShareContract;
import com.milalor.android.ui.bean.home.personal.ShareEntity;
import com.milalor.android.utils.network.RequestManager;
import com.milalor.android.widget.mvp.BasePresenter;

import rx.Observer;

/**
 *  分享业务层 M 关联P
 */

public class SharePresenter extends BasePresenter<ShareContract.ShareView> implements ShareContract.SharePresenter<ShareContract.ShareView> {

    @Override
    public void loadShare() {
        addSubscription(RequestManager.getInstance().getShareData(new Observer<ShareEntity>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // The Throwable is dropped, so the view gets no detail about the failure.
                view.showMessage(0);
            }

            @Override
            public void onNext(ShareEntity shareEntity) {
                view.showShareInfo(shareEntity);
            }
        }));
    }

    @Override
    public void loadShareText(final boolean wxCircle) {
        addSubscription(RequestManager.getInstance().getShareContent(new Observer<String>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.showMessage(0);
            }

            @Override
            public void onNext(String s) {
                // The raw string is handed to the view without parsing.
                view.showShareText(s);
            }
        }));
    }
}
