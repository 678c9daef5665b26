/*
 * Drives the coupon screen: it loads the coupon list, deletes a coupon and fetches a coupon's
 * state, each through one RequestManager call whose subscription goes to addSubscription. Each
 * operation reports failure with its own fixed code from the constants below. hideLoading runs
 * from onCompleted, which rx.Observer does not call after onError.
 */
package com.milalor.android.ui.presenter.scanner;

import com.milalor.android.ui.scanner.payment.CouponContract;
import com.milalor.android.ui.bean.home.index.scanner.CouponEntity;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.utils.network.RequestManager;
import com.milalor.android.widget.mvp.BasePresenter;

import java.util.List;

import rx.Observer;

/**
 *  卡券数据管理类 M 关联P
 */

public class CouponPresenter extends BasePresenter<CouponContract.View> implements CouponContract.Presenter<CouponContract.View> {

    /**
     * The codes are chained, giving 0, 1 and 2. The fields are not final, and the later two are
     * computed once at class load, so reassigning ERROR_UNKNOWN afterwards does not shift them.
     */
    public static int ERROR_UNKNOWN = 0;
    public static int ERROR_NETWORK = ERROR_UNKNOWN + 1;
    public static int ERROR_SERVER = ERROR_NETWORK + 1;



    @Override
    public void loadCouponList(String lastCouponId, int pageSize) {
         // lastCouponId and pageSize go to getCouponList unchanged, and the received list is
         // logged before it is shown.
         addSubscription(RequestManager.getInstance().getCouponList(lastCouponId, pageSize, new Observer<List<CouponEntity>>() {
             @Override
             public void onCompleted() {
                 view.hideLoading();
             }

             @Override
             public void onError(Throwable e) {
                 // Any list failure is reported as ERROR_NETWORK (1), whatever the Throwable.
                 view.showMessage(ERROR_NETWORK);
             }
          //卡券数据
             @Override
             public void onNext(List<CouponEntity> couponEntities) {
                 LogUtils.logDebug(couponEntities);
                 view.showCoupons(couponEntities);
             }

         }));

    }

    @Override
    public void deleteCoupon(final String couponId) {
        // On success the view receives the couponId that was sent, not the server reply; the
        // reply is only logged.
        addSubscription(RequestManager.getInstance().deleteCoupon(couponId, new Observer<String>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // A failed delete is reported as ERROR_UNKNOWN (0).
                view.showMessage(ERROR_UNKNOWN);
            }

            @Override
            public void onNext(String s) {
                LogUtils.logDebug("msg:"+s);
                view.onCouponDeleted(couponId);
            }
        }));
    }

    @Override
    public void fetchCouponDetail(String couponId) {
        addSubscription(RequestManager.getInstance().getCouponsState(couponId, new Observer<String>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // A failed state fetch is reported as ERROR_SERVER (2).
                view.showMessage(ERROR_SERVER);
            }

            @Override
            public void onNext(String s) {
                LogUtils.logDebug("msg:"+s);
                // On success the raw server string goes to the String overload of showMessage, not
                // to the int overload used for errors.
                view.showMessage(s);
            }
        }));

    }
}
