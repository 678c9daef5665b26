/*
 * Loads one page of point records, keyed by the last id the caller holds and a page size. It then
 * gives the view an entity whose list is non-null whenever the entity is present. The request
 * subscription is registered through addSubscription. Completion hides loading, and any failure
 * shows code 0.
 */
package com.milalor.android.ui.presenter.home.personal;

import com.milalor.android.ui.mvp.contract.home.personal.IntegralContract;
import com.milalor.android.ui.bean.home.personal.IntegralEntity;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.utils.network.RequestManager;
import com.milalor.android.widget.mvp.BasePresenter;

import java.util.ArrayList;

import rx.Observer;

public class IntegralPresenter extends BasePresenter<IntegralContract.IntegralView> implements IntegralContract.IntegralPresenter<IntegralContract.IntegralView> {


    @Override
    public void loadIntegral(String lastId, int pageSize) {
        // Both are forwarded unchanged: the id of the last record the caller holds, and the page size.
        addSubscription(RequestManager.getInstance().getIntegralList(lastId, pageSize, new Observer<IntegralEntity>() {
            @Override
            public void onNext(IntegralEntity integralEntity) {
                onLoaded(integralEntity);

            }

            @Override
            public void onCompleted() {
                // hideLoading is called without a null check on the view.
                view.hideLoading();

            }

            @Override
            public void onError(Throwable e) {
                // Every failure shows code 0, and the exception is not logged here.
                view.showMessage(0);

            }

            /**
             * @desc 加载积分
             */
            public void onLoaded(IntegralEntity integralEntity) {
                // An entity with a null list gets an empty one, so the view can iterate it; a null
                // entity passes through to showIntegral as null.
                if (integralEntity != null && integralEntity.getList() == null) {
                    integralEntity.setList(new ArrayList<>());
                }
                view.showIntegral(integralEntity);
                // Logging happens after the view update, so it records the entity with its list
                // already filled in.
                LogUtils.logDebug("XU", "" + integralEntity);

            }
        }));

    }
}
