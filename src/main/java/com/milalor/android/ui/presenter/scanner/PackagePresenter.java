/*
 * Requests connectDevice for an armchair id and shows the returned PackageEntity on the view,
 * keeping the subscription through addSubscription.
 */
package com.milalor.android.ui.presenter.scanner;

import com.milalor.android.ui.scanner.payment.PackageContract;
import com.milalor.android.ui.bean.home.index.scanner.PackageEntity;
import com.milalor.android.utils.network.ApiException;
import com.milalor.android.utils.network.RequestManager;
import com.milalor.android.widget.mvp.BasePresenter;

import rx.Observer;

/**
 *  按摩椅 选择套餐 M 关联P
 */

public class PackagePresenter extends BasePresenter<PackageContract.View> implements PackageContract.Presenter<PackageContract.View> {


    @Override
    public void loadPackage(String armchairId) {
        addSubscription(RequestManager.getInstance().connectDevice(armchairId, new Observer<PackageEntity>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // ApiException codes are passed on to the view, and any other failure becomes 0.
                // For example, an ApiException with code 5 shows 5, and a plain IOException shows
                // 0.
                int code=0;
                if(e instanceof ApiException){
                    code = ((ApiException) e).getCode();
                }

                view.showMessage(code);

            }

            @Override
            public void onNext(PackageEntity packageEntity) {
                view.showPackage(packageEntity);
            }
        }));

    }
}
