/*
 * MVP contract for the integral screen. The presenter loads pages given a lastId and pageSize, and
 * the view shows each response.
 */
package com.milalor.android.ui.mvp.contract.home.personal;

import com.milalor.android.ui.bean.home.personal.IntegralEntity;
import com.milalor.android.widget.mvp.MvpPresenter;
import com.milalor.android.widget.mvp.MvpView;

public interface IntegralContract {
    interface IntegralPresenter<V> extends MvpPresenter<V> {
        void loadIntegral(String lastId, int pageSize);
    }

    interface IntegralView extends MvpView {

        void showIntegral(IntegralEntity response);
    }
}
