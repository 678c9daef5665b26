/*
 * MVP contract for the address screens. The presenter loads, saves or submits addresses. The view
 * receives a full address list, a default-address list or a single address entity.
 */
package com.milalor.android.ui.mvp.contract.discover;

import com.milalor.android.ui.bean.home.discover.AddressEntity;
import com.milalor.android.widget.mvp.MvpPresenter;
import com.milalor.android.widget.mvp.MvpView;

import java.util.List;

public interface AddressContract {
    interface AddressPresenter<V> extends MvpPresenter<V> {
        void loadAddressList();

        void saveAddress(AddressEntity addressEntity);

        void submitAddress(AddressEntity addressEntity);
    }

    interface AddressView extends MvpView {
        /**
         * 收货地址列表
         */
        void showAddressList(List<AddressEntity> response);

        /**
         * 默认收货地址列表
         */
        void showDefaultAddressList(List<AddressEntity> response);

        void showAddress(AddressEntity response);
    }
}
