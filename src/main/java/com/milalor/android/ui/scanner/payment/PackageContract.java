/*
 * Pairs a presenter that loads a package by armchair id with a view that shows the resulting
 * PackageEntity.
 */
package com.milalor.android.ui.scanner.payment;

import com.milalor.android.ui.bean.home.index.scanner.PackageEntity;
import com.milalor.android.widget.mvp.MvpContract;

public interface PackageContract {
    interface View extends MvpContract.MvpView {
        void showPackage(PackageEntity packageEntity);
    }
    interface Presenter<V> extends MvpContract.MvpPresenter<V> {
        void loadPackage(String armchairId);
    }
}
