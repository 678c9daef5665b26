package com.milalor.android.ui.mvp.contract.home.personal.signin;

import com.milalor.android.ui.bean.home.personal.signin.SigninEntity;
import com.milalor.android.widget.mvp.MvpPresenter;
import com.milalor.android.widget.mvp.MvpView;

/**
 * Sign-in contract. The result and the records share one entity type.
 */
public interface SigninContract {
    interface SigninPresenter<V> extends MvpPresenter<V> {
        void loadSigninRecord();

        void submitSignin();
    }

    interface SigninView extends MvpView {
        /**
         * 签到
         */
        void showSigninResult(SigninEntity response);

        /**
         * 签到记录
         */
        void showSigninRecords(SigninEntity response);

    }
}
