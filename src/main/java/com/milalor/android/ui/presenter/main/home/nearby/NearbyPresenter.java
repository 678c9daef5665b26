/*
 * Fetches stores near a coordinate and shows them. loadNearbyShops passes its five arguments
 * unchanged to RequestManager.getNearbyStores and registers the Observer through addSubscription.
 * A NearbyEntity reply is logged and given to showNearby, and errors go to showMessage.
 */
package com.milalor.android.ui.presenter.main.home.nearby;

import com.milalor.android.ui.mvp.contract.home.index.NearbyContract;
import com.milalor.android.ui.bean.home.index.nearby.NearbyEntity;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.utils.network.ApiException;
import com.milalor.android.utils.network.RequestManager;
import com.milalor.android.widget.mvp.BasePresenter;

import java.util.ArrayList;

import rx.Observer;

public class NearbyPresenter extends BasePresenter<NearbyContract.NearbyView>
        implements NearbyContract.NearbyPresenter<NearbyContract.NearbyView> {

    @Override
    public void loadNearbyShops(double distance, String lastStoreId, int size, double longitude, double latitude) {
        addSubscription(RequestManager.getInstance().getNearbyStores(distance, lastStoreId, size, longitude, latitude, new Observer<NearbyEntity>() {
            @Override
            public void onNext(NearbyEntity result) {
                handleResult(result);
            }

            @Override
            public void onCompleted() {

            }

            // A failure reaches the view as its code, 0 unless it is an ApiException.
            @Override
            public void onError(Throwable e) {
                view.showMessage(e instanceof ApiException ? ((ApiException) e).getCode() : 0);
            }


            public void handleResult(NearbyEntity result) {

                // A missing shop list becomes an empty ArrayList, so showNearby always gets a
                // non-null list from a non-null result. A null result itself is passed through
                // unchanged.
                if(result != null && result.getmShopList() == null){
                    result.setmShopList(new ArrayList<>());
                }

                // The result is logged at debug level before the view sees it.
                LogUtils.logDebug("NearbyPresenter", result);
                view.showNearby(result);
            }
        }));
    }
}
