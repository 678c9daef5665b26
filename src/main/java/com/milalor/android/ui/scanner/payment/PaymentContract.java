/*
 * Declares the payment presenter and view pair. The presenter loads pay data by price id, submits
 * a payment, queries an order by pay way and order id or its state by token, loads reward data,
 * and unlocks a coupon card. The view gets order and pay-data entities, two order response types
 * and two reward response types (each with its own callback), and separate message and error
 * texts.
 */
package com.milalor.android.ui.scanner.payment;

import com.milalor.android.ui.bean.home.index.scanner.OrderStateEntity;
import com.milalor.android.ui.bean.home.index.scanner.PayDataEntity;
import com.milalor.android.ui.bean.home.index.scanner.PayResponeWXEntity;
import com.milalor.android.ui.bean.home.index.scanner.PayResponeZFBEntity;
import com.milalor.android.ui.bean.home.personal.balance.RewardResponeForMobi;
import com.milalor.android.ui.bean.home.personal.balance.ZFBRewardRespone;
import com.milalor.android.widget.mvp.MvpContract;

public interface PaymentContract {
    interface View extends MvpContract.MvpView {

        void showOrderState(OrderStateEntity orderStateEntity);

        void showPayData(PayDataEntity payDataEntity);

        void showWechatPayResponse(PayResponeWXEntity payResponeWXEntity);

        void showAlipayResponse(PayResponeZFBEntity payResponeZFBEntity);

        void showRewardResponse(RewardResponeForMobi rewardResponeForMobi);

        void showAlipayRewardResponse(ZFBRewardRespone zfbRespone);


        void showPaymentMessage(String message);
        void showPaymentError(String message);
    }
    interface Presenter<V> extends MvpContract.MvpPresenter<V> {
        void loadPayData(String priceId);

        /**
         * Takes all order inputs in one call: balance use, coupon id and pay type, plus the
         * armchair, store and price ids.
         */
        void submitPayment(int ifUseBalances, String useCouponsId, int payType, String armchairId, String storeId, String priceId);

        void queryPayOrder(int payway, String orderId);

        void queryOrderState(String token);

        void loadRewardData(String rechargeId, int payWay);

        void unlockCard(String couponId);
    }
}
