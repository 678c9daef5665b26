package com.milalor.android.widget.mvp;

/**
 * The view side of every contract: a presenter reports a failure by its code and ends the loading
 * state through these.
 */
public interface MvpView {
    void showMessage(int code);

    void hideLoading();
}
