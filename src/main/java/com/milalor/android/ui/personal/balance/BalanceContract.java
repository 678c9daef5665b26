/*
 * Declares the balance screen's presenter and view pair. The presenter loads balance records in
 * pages by start offset and limit, starts a recharge by price id and pay type, and sends payment
 * feedback and verification. The view receives the balance page, messages, and reward or recharge
 * results in two response types, RewardResponeForMobi and ZFBRewardRespone, each with its own
 * callbacks.
 */
package com.milalor.android.ui.personal.balance;

import com.milalor.android.ui.bean.home.personal.balance.BalancePageDataEntity;
import com.milalor.android.ui.bean.home.personal.balance.RewardResponeForMobi;
import com.milalor.android.ui.bean.home.personal.balance.ZFBRewardRespone;
import com.milalor.android.widget.mvp.MvpContract;

public interface BalanceContract {
    interface Presenter<V> extends MvpContract.MvpPresenter<V> {
        void loadBalance(int start, int limit);
        void recharge(String rechargePriceId, int payType);
        void payFeedback(String goodsId, int payType, String addressId);
        void verifyPayment(String orderId, String goodsId);
    }

    interface View extends MvpContract.MvpView{
        void showBalancePage(BalancePageDataEntity balancePageEntity);
        void showRewardResult(RewardResponeForMobi rewardResponeForMobi);
        void showAlipayRewardResult(ZFBRewardRespone zfbRewardRespone);
        void showBalanceMessage(String message);
        void showRechargeOrder(RewardResponeForMobi rewardResponeForMobi);
        void showAlipayRechargeOrder(ZFBRewardRespone zfbRewardRespone);

    }
}
