package com.milalor.android.ui.presenter.home.index;

import com.milalor.android.ui.mvp.contract.home.IndexContract;
import com.milalor.android.ui.bean.home.index.IndexDataEntity;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.utils.network.ApiException;
import com.milalor.android.utils.network.RequestManager;
import com.milalor.android.widget.mvp.BasePresenter;

import rx.Observer;

/**
 *  首页数据管理类 M 关联P
 */

public class IndexPresenter extends BasePresenter<IndexContract.IndexView> implements IndexContract.IndexPresenter<IndexContract.IndexView> {


    /**
     * Longitude, latitude and distance are forwarded unchanged; no range check is done here.
     */
    @Override
    public void loadIndexData(double longitude, double latitude, double distance) {
        addSubscription(RequestManager.getInstance().getIndexData(longitude, latitude, distance, new Observer<IndexDataEntity>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // A failed index load is logged under tag XU and its code (0 unless an
                // ApiException) goes to the view, which also ends its loading there.
                LogUtils.logInfo("XU","首页数据获取失败="+e.toString());
              int code = 0;
              if( e instanceof ApiException){
                  code = ((ApiException) e).getCode();
              }
              view.showMessage(code);
            }

            @Override
            public void onNext(IndexDataEntity indexDataEntity) {
                view.showIndexData(indexDataEntity);
            }
        }));
    }
}
