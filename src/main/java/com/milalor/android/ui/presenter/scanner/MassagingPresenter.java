/*
 * Fetches massage order data for the view: either one order by id, or the list that
 * queryAllValidOrders returns. Each call registers its subscription through addSubscription and
 * forwards results to the view unchanged. Both report any failure as -1 without inspecting the
 * Throwable. hideLoading runs only on normal completion, because rx.Observer does not follow
 * onError with onCompleted.
 */
package com.milalor.android.ui.presenter.scanner;

import com.milalor.android.ui.scanner.payment.MassagingDataContract;
import com.milalor.android.ui.bean.home.index.scanner.MassagingDataEntity;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.utils.network.RequestManager;
import com.milalor.android.widget.mvp.BasePresenter;

import java.util.List;

import rx.Observer;

/**
 *  按摩椅 按摩进度 M 关联P
 */

public class MassagingPresenter extends BasePresenter<MassagingDataContract.View> implements MassagingDataContract.Presenter<MassagingDataContract.View> {


    @Override
    public void loadMassagingData(String orderId) {
         // Errors for a single order are logged and reported as -1, like those of the list.
         addSubscription(RequestManager.getInstance().queryOrderInfo(orderId, new Observer<MassagingDataEntity>() {
             @Override
             public void onCompleted() {
                 view.hideLoading();
             }

             @Override
             public void onError(Throwable e) {
                 LogUtils.logInfo("XU", "出现异常=" + e.toString());
                 view.showMessage(-1);
             }

             @Override
             public void onNext(MassagingDataEntity massagingDataEntity) {
                 view.showMassagingData(massagingDataEntity);
             }
         }));
    }

    @Override
    public void loadMassagingList() {
        // No arguments are sent; which orders come back is decided by queryAllValidOrders.
        addSubscription(RequestManager.getInstance().queryAllValidOrders(new Observer<List<MassagingDataEntity>>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.showMessage(-1);//网络异常
            }

            @Override
            public void onNext(List<MassagingDataEntity> massagingDataEntities) {
                // The whole list is logged through its toString before it reaches the view.
                LogUtils.logDebug("aaaa: "+massagingDataEntities);
                view.showMassagingDataList(massagingDataEntities);
            }
        }));
    }
}
