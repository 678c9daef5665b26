/*
 * MVP contract for the home screen. The presenter loads index data for a longitude, latitude and
 * distance, and the view shows the resulting entity.
 */
package com.milalor.android.ui.mvp.contract.home;

import com.milalor.android.ui.bean.home.index.IndexDataEntity;
import com.milalor.android.widget.mvp.MvpPresenter;
import com.milalor.android.widget.mvp.MvpView;

public interface IndexContract {
    interface IndexPresenter<V> extends MvpPresenter<V> {
        void loadIndexData(double longitude, double latitude, double distance);
    }

    interface IndexView extends MvpView {
        /**
         * 首页数据
         */
        void showIndexData(IndexDataEntity response);
    }
}
