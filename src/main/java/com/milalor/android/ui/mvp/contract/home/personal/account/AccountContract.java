package com.milalor.android.ui.mvp.contract.home.personal.account;

import com.milalor.android.widget.mvp.MvpPresenter;
import com.milalor.android.widget.mvp.MvpView;

/**
 * Account contract. Nickname, email and phone each arrive as a plain string.
 */
public interface AccountContract {
    interface AccountPresenter<V> extends MvpPresenter<V> {
        void requestCode(String phoneNum);

        void verifyCode(String phoneNum);

        void loadSigninData();
    }

    interface AccountView extends MvpView {

        /**
         * 显示昵称
         */
        void showNickname(String response);

        /**
         * 显示邮箱
         */
        void showEmail(String response);

        /**
         * 显示手机号码
         */
        void showPhone(String response);
    }

}
