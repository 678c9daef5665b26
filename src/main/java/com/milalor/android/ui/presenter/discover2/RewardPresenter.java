/*
 * Handles reward payments for a goods item and the cancelling of a goods order. reward chooses a
 * mobi or an Alipay request by payType, and cancelGoodsOrder forwards an order id and goods id.
 * Each request gives an anonymous Observer to RequestManager and registers the subscription
 * through addSubscription. Success callbacks pass the response to the matching view method.
 * Failures show the ApiException code, or 0 for other errors. Every onCompleted hides loading when
 * the view is present.
 */
package com.milalor.android.ui.presenter.discover2;

import com.milalor.android.ui.mvp.contract.discover.RewardContract;
import com.milalor.android.ui.bean.home.personal.balance.RewardResponeForMobi;
import com.milalor.android.ui.bean.home.personal.balance.ZFBRewardRespone;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.utils.network.ApiException;
import com.milalor.android.utils.network.RequestManager;
import com.milalor.android.widget.mvp.BasePresenter;

import rx.Observer;

public class RewardPresenter extends BasePresenter<RewardContract.RewardView> implements RewardContract.RewardPresenter<RewardContract.RewardView> {


    @Override
    public void cancelGoodsOrder(String payOrderId, String goodsId) {
        // payOrderId and goodsId are passed as the two arguments of cancelGoodsOrder.
        addSubscription(RequestManager.getInstance().cancelGoodsOrder(payOrderId, goodsId, new Observer<String>() {
            @Override
            public void onNext(String s) {
                // onOrderCancelled takes no action, so a successful cancel shows only as
                // hideLoading on completion.
                onOrderCancelled(s);
            }

            @Override
            public void onCompleted() {
                if (view != null) {
                    view.hideLoading();
                }
            }

            // Failures are logged and shown with the same message types as the reward requests.
            @Override
            public void onError(Throwable e) {
                LogUtils.logDebug("XU", "" + e.toString());
                e.printStackTrace();
                if (view != null) {
                    // Here the view is null-checked before showMessage, so an error that arrives
                    // while no view is attached is only logged.
                    view.showMessage(e instanceof ApiException ? ((ApiException) e).getCode() : 0);
                }
            }

            public void onOrderCancelled(String s) {

            }

        }));
    }

    /**
     * @desc 打赏 魔币或者支付宝支付
     */
    @Override
    public void reward(String goodsId, int payType, final String addressId) {
        // payType selects the channel: 1 pays with mobi, 2 with Alipay, and any other value
        // sends no request. The same value is also passed to the request.
        if (payType == 1) {//魔币支付

            // With payType 1 the same value 1 is sent with goodsId and addressId.
            addSubscription(RequestManager.getInstance().payGoodsOrderMobi(goodsId, payType, addressId, new Observer<RewardResponeForMobi>() {
                @Override
                public void onNext(RewardResponeForMobi rewardResponeForMobi) {
                    onMobiReward(rewardResponeForMobi);

                }

                @Override
                public void onCompleted() {
                    if (view != null) {
                        view.hideLoading();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Worked case: an ApiException with code 7 shows 7, while a
                    // NullPointerException shows 0.
                    int showType = 0;
                    if (e instanceof ApiException) {
                        showType = ((ApiException) e).getCode();
                    }
                    view.showMessage(showType);
                }

                public void onMobiReward(RewardResponeForMobi rewardResponeForMobi) {
                    // The mobi response goes unchanged to showMobiReward.
                    view.showMobiReward(rewardResponeForMobi);
                }
            }));
        } else if (payType == 2) {//支付宝支付
            //   去申请支付宝接口


            addSubscription(RequestManager.getInstance().payGoodsOrderReward(goodsId, payType, addressId, new Observer<ZFBRewardRespone>() {

                // The Alipay branch uses payGoodsOrderReward with the same goods id, payType and
                // address id arguments as the mobi branch.
                @Override
                public void onNext(ZFBRewardRespone zfbRewardRespone) {
                    onAlipayReward(zfbRewardRespone);

                }

                @Override
                public void onCompleted() {
                    if (view != null) {
                        view.hideLoading();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // This uses the same mapping as the mobi branch: the ApiException code, or 0
                    // for anything else.
                    int showType = 0;
                    if (e instanceof ApiException) {
                        showType = ((ApiException) e).getCode();
                    }
                    view.showMessage(showType);
                }

                public void onAlipayReward(ZFBRewardRespone zfbRewardRespone) {
                    // The Alipay response is logged under the "MoreDetailPresenter" tag before it
                    // reaches showAlipayReward.
                    LogUtils.logDebug("MoreDetailPresenter", zfbRewardRespone);
                    view.showAlipayReward(zfbRewardRespone);
                }
            }));
        }
    }


}
