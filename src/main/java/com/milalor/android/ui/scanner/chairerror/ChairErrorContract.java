package com.milalor.android.ui.scanner.chairerror;

import com.milalor.android.widget.mvp.MvpContract;

public interface ChairErrorContract {

    interface View2 extends MvpContract.MvpView {
        void showError(String errorMessage);
    }
    interface Presenter<V> extends MvpContract.MvpPresenter<V> {
        void resetPassword(String password, String code);
    }
}
