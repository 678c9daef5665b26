/*
 * Declares the massaging data pair. The presenter loads one record by order id or loads the whole
 * list, and the view has a matching callback for a single entity and for a list.
 */
package com.milalor.android.ui.scanner.payment;

import com.milalor.android.ui.bean.home.index.scanner.MassagingDataEntity;
import com.milalor.android.widget.mvp.MvpContract;

import java.util.List;

public interface MassagingDataContract {


    interface View extends MvpContract.MvpView {

        void showMassagingData(MassagingDataEntity massagingDataEntity);
        void showMassagingDataList(List<MassagingDataEntity> datas);
    }

    interface Presenter<V> extends MvpContract.MvpPresenter<V> {
        void loadMassagingData(String orderId);

        void loadMassagingList();
    }
}
