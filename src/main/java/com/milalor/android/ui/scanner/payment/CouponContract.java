/*
 * Declares the coupon presenter and view pair. The presenter pages coupons by the last coupon id
 * seen and a page size, and deletes or fetches a single coupon. The view receives coupon lists,
 * messages, and the id of each deleted coupon.
 */
package com.milalor.android.ui.scanner.payment;

import com.milalor.android.ui.bean.home.index.scanner.CouponEntity;
import com.milalor.android.widget.mvp.MvpContract;

import java.util.List;

public interface CouponContract {

    interface View extends MvpContract.MvpView {

        void showMessage(String message);

        void showCoupons(List<CouponEntity> coupons);

        void onCouponDeleted(String couponId);
    }
    interface Presenter<V> extends MvpContract.MvpPresenter<V> {
        void loadCouponList(String lastCouponId, int pageSize);

        void deleteCoupon(String couponId);

        void fetchCouponDetail(String couponId);
    }
}
