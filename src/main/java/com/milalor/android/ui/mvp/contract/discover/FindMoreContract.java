/*
 * MVP contract for a find-more detail. The presenter sends a like for a goods id, and the view
 * shows the detail entity.
 */
package com.milalor.android.ui.mvp.contract.discover;

import com.milalor.android.ui.bean.home.discover.FindMoreEntity;
import com.milalor.android.widget.mvp.MvpPresenter;
import com.milalor.android.widget.mvp.MvpView;

public interface FindMoreContract {
    interface FindMorePresenter<V> extends MvpPresenter<V> {
        void likeFindMore(String goodsId);
    }

    interface FindMoreView extends MvpView {
        void showFindMoreDetail(FindMoreEntity response);
    }
}
