/*
 * Pairs a presenter whose login takes tel, code and smsId with a view that shows the returned
 * UserEntity.
 */
package com.milalor.android.ui.user;

import com.milalor.android.ui.bean.home.UserEntity;
import com.milalor.android.widget.mvp.MvpContract;

public interface UserContract {

    interface View extends MvpContract.MvpView {
        void showUser(UserEntity userEntity);
    }

    interface Presenter<V> extends MvpContract.MvpPresenter<V> {
        void login(String tel, String code, String smsId);
    }
}
