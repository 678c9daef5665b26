package com.milalor.android.ui.mvp.contract.discover;

import com.milalor.android.ui.bean.home.personal.balance.RewardResponeForMobi;
import com.milalor.android.ui.bean.home.personal.balance.ZFBRewardRespone;
import com.milalor.android.widget.mvp.MvpPresenter;
import com.milalor.android.widget.mvp.MvpView;

/**
 * Reward contract. Each of the two reward results has its own response type.
 */
public interface RewardContract {

    interface RewardPresenter<V> extends MvpPresenter<V> {
        void sendFeedback(String userId, String message);

        void reward(String token, int appUserId, String payType);
    }

    interface RewardView extends MvpView {

        void showMobiReward(RewardResponeForMobi data);

        void showAlipayReward(ZFBRewardRespone data);
    }

}
