/*
 * MVP contract for rewarding goods. The presenter cancels an order or pays a reward by pay type
 * and address. The view receives a separate result type for each payment path.
 */
package com.milalor.android.ui.mvp.contract.discover;

import com.milalor.android.ui.bean.home.personal.balance.RewardResponeForMobi;
import com.milalor.android.ui.bean.home.personal.balance.ZFBRewardRespone;
import com.milalor.android.widget.mvp.MvpPresenter;
import com.milalor.android.widget.mvp.MvpView;

public interface RewardContract {

    interface RewardPresenter<V> extends MvpPresenter<V> {
        void cancelGoodsOrder(String payOrderId, String goodsId);

        void reward(String goodsId, int payType, String addressId);
    }

    interface RewardView extends MvpView {

        void showMobiReward(RewardResponeForMobi data);

        void showAlipayReward(ZFBRewardRespone data);
    }

}
