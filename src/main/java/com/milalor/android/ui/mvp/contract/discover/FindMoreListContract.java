/*
 * MVP contract for the find-more feed. The presenter loads pages given a lastId and size, and
 * likes items. The view receives a page list or a single updated entity.
 */
package com.milalor.android.ui.mvp.contract.discover;

import com.milalor.android.ui.bean.home.discover.FindMoreEntity;
import com.milalor.android.widget.mvp.MvpPresenter;
import com.milalor.android.widget.mvp.MvpView;

import java.util.List;

public interface FindMoreListContract {
    interface FindMoreListPresenter<V> extends MvpPresenter<V> {
        void loadFindMoreList(String lastId, int size);

        void likeItem(String goodsId);
    }

    interface FindMoreListView extends MvpView {
        void showFindMoreList(final List<FindMoreEntity> response);

        void showFindMore(FindMoreEntity response);
    }
}
