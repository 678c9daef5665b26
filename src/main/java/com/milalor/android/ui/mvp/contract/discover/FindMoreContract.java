package com.milalor.android.ui.mvp.contract.discover;

import com.milalor.android.ui.bean.home.discover.FindMoreEntity;
import com.milalor.android.widget.mvp.MvpPresenter;
import com.milalor.android.widget.mvp.MvpView;

/**
 * Find-more detail contract with a single detail result.
 */
public interface FindMoreContract {
    interface FindMorePresenter extends MvpPresenter {

    }

    interface FindMoreView extends MvpView {
        void showFindMoreDetail(FindMoreEntity response);
    }
}
