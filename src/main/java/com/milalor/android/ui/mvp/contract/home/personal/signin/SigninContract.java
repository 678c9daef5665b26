package com.milalor.android.ui.mvp.contract.home.personal.signin;

import com.milalor.android.ui.bean.home.personal.signin.SigninEntity;
import com.milalor.android.widget.mvp.MvpPresenter;
import com.milalor.android.widget.mvp.MvpView;

/**
 * Sign-in contract. The sign-in info and the sign-in reply share one entity type.
 */
public interface SigninContract {
    interface SigninPresenter<V> extends MvpPresenter<V> {
        void signin();

        void loadSigninInfo();
    }

    interface SigninView extends MvpView {
        /**
         * 签到信息
         */
        void showSigninInfo(SigninEntity response);

        /**
         * 签到成功
         */
        void showSigninSuccess(SigninEntity response);

    }
}
