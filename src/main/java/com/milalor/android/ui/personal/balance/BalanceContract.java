package com.milalor.android.ui.personal.balance;

import com.milalor.android.ui.bean.home.personal.balance.BalancePageDataEntity;
import com.milalor.android.ui.bean.home.personal.balance.RewardResponeForMobi;
import com.milalor.android.ui.bean.home.personal.balance.ZFBRewardRespone;
import com.milalor.android.widget.mvp.MvpContract;

public interface BalanceContract {
    interface Presenter extends MvpContract.MvpPresenter{}

    interface View2 extends MvpContract.MvpView{
        void showBalancePage(BalancePageDataEntity balancePageEntity);
        void showRewardResult(RewardResponeForMobi rewardResponeForMobi);
        void showAlipayRewardResult(ZFBRewardRespone zfbRewardRespone);
        void showBalanceMessage(String message);
        void showRewardError(RewardResponeForMobi rewardResponeForMobi);
        void showAlipayRewardError(ZFBRewardRespone zfbRewardRespone);

    }
}
