/*
 * Drives the address screens: it loads the address list, saves a new address and modifies an
 * existing one through RequestManager. Each method gives an anonymous Observer to one request and
 * registers the subscription through addSubscription. On success a local callback notifies the
 * view. On failure the view gets a fixed message code for that request (2 for the list, 0 for
 * save, 3 for modify), whatever the error type, so ApiException codes are not passed through here.
 */
package com.milalor.android.ui.presenter.discover2;

import com.milalor.android.ui.mvp.contract.discover.AddressContract;
import com.milalor.android.ui.bean.home.discover.AddressEntity;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.utils.network.RequestManager;
import com.milalor.android.widget.mvp.BasePresenter;

import java.util.List;

import rx.Observer;

public class AddressPresenter extends BasePresenter<AddressContract.AddressView> implements AddressContract.AddressPresenter<AddressContract.AddressView> {


    @Override
    public void loadAddressList() {
        // getAllAddresses takes no arguments, so each call reloads the full list.
        addSubscription(RequestManager.getInstance().getAllAddresses(new Observer<List<AddressEntity>>() {
            @Override
            public void onNext(List<AddressEntity> addressEntities) {
                onListLoaded(addressEntities);

            }

            @Override
            public void onCompleted() {
                if (view != null) {
                    view.hideLoading();

                }

            }

            @Override
            public void onError(Throwable e) {
                // The list failure always shows code 2, so different causes look the same to the
                // view.
                view.showMessage(2);
                e.printStackTrace();

            }

            public void onListLoaded(List<AddressEntity> addressEntities) {
                // The list goes to the view as received; a null list is not replaced here.
                view.showDefaultAddressList(addressEntities);
            }
        }));
    }

    /**
     * @desc 保存新地址
     */
    @Override
    public void saveAddress(AddressEntity addressEntity) {
        // The entity to save is sent as given, with no checks made here.
        addSubscription(RequestManager.getInstance().saveAddress(addressEntity, new Observer<AddressEntity>() {
            @Override
            public void onNext(AddressEntity addressEntity) {
                onAddressSaved(addressEntity);
            }

            @Override
            public void onCompleted() {
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.logInfo("XU", "地址保存失败" + e.toString());
                // A save failure shows message 0 after it is logged with the exception text.
                view.showMessage(0);
                e.printStackTrace();
            }

            /**
             * @desc 保存新地址成功回调
             */
            public void onAddressSaved(AddressEntity addressEntity) {

                // showAddress receives null rather than the entity returned in onNext.
                view.showAddress(null);
            }

        }));
    }

    /**
     * @desc 修改地址
     */
    @Override
    public void submitAddress(AddressEntity addressEntity) {
        // modifyAddress answers with a string, which onSaveResult receives.
        addSubscription(RequestManager.getInstance().modifyAddress(addressEntity, new Observer<String>() {
            @Override
            public void onNext(String s) {
                onSaveResult(s);
            }

            @Override
            public void onCompleted() {
                // hideLoading is called here without the null check that the other methods use.
                view.hideLoading();

            }

            @Override
            public void onError(Throwable e) {
                // A modify failure shows code 3, so the view can tell it apart from a list failure
                // (2) or a save failure (0).
                view.showMessage(3);
                e.printStackTrace();

            }

            /**
             * @desc 修改地址成功回调
             */
            public void onSaveResult(String s) {
                // The view is told through showAddressList with a null argument; the response
                // string is not passed on.
                view.showAddressList(null);
            }
        }));

    }


}
