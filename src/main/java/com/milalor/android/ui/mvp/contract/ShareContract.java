package com.milalor.android.ui.mvp.contract;

import com.milalor.android.ui.bean.home.personal.ShareEntity;
import com.milalor.android.widget.mvp.MvpPresenter;
import com.milalor.android.widget.mvp.MvpView;

/**
 * Share screen contract: the presenter loads the share info and the share text.
 */
public interface ShareContract {
    interface SharePresenter<V> extends MvpPresenter<V> {
        void loadShare();

        void loadShareText(boolean wxCircle);
    }

    interface ShareView extends MvpView {

        /**
         * 文本分享
         */
        void showShareText(String response);

        /**
         * 分享信息
         */
        void showShareInfo(ShareEntity response);
    }

}
