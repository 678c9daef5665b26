/*
 * MVP contract for nearby shops. The presenter loads a page by distance, lastStoreId, size and
 * position, and the view shows the response.
 */
package com.milalor.android.ui.mvp.contract.home.index;

import com.milalor.android.ui.bean.home.index.nearby.NearbyEntity;
import com.milalor.android.widget.mvp.MvpPresenter;
import com.milalor.android.widget.mvp.MvpView;

public interface NearbyContract {
    interface NearbyPresenter<V> extends MvpPresenter<V> {
        void loadNearbyShops(double distance, String lastStoreId, int size, double longitude, double latitude);
    }

    interface NearbyView extends MvpView {

        void showNearby(NearbyEntity response);

    }

}
