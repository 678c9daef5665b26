package com.milalor.android.widget.mvp;

/**
 * The same two roles under the names the scanner, user and balance contracts use.
 */
public interface MvpContract {
    interface MvpView extends com.milalor.android.widget.mvp.MvpView {
    }

    interface MvpPresenter<V> extends com.milalor.android.widget.mvp.MvpPresenter<V> {
    }
}
