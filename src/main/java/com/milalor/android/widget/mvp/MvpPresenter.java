package com.milalor.android.widget.mvp;

/**
 * The presenter side of every contract, generic in the view it reports to.
 */
public interface MvpPresenter<V> {
    void attachView(V view);
}
