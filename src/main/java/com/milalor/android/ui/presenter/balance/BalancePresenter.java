/*
 * Turns balance-page actions into RequestManager requests and passes each result or failure to the
 * attached view. Each of the four public methods builds an anonymous rx Observer, hands it to one
 * request, and registers the returned subscription through addSubscription from BasePresenter.
 * onNext passes the single payload to a local helper that calls the matching view method. onError
 * turns the throwable into a message code: the ApiException code when there is one, otherwise 0.
 * recharge and payFeedback choose a mobi or an Alipay request by payType. The payFeedback
 * observers do not hide the loading indicator on completion, while the other observers do.
 */
package com.milalor.android.ui.presenter.balance;

import android.util.Log;

import com.milalor.android.ui.personal.balance.BalanceContract;
import com.milalor.android.ui.bean.home.personal.balance.BalancePageDataEntity;
import com.milalor.android.ui.bean.home.personal.balance.RewardResponeForMobi;
import com.milalor.android.ui.bean.home.personal.balance.ZFBRewardRespone;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.utils.network.ApiException;
import com.milalor.android.utils.network.RequestManager;
import com.milalor.android.widget.mvp.BasePresenter;

import rx.Observer;

/**
 * The class declares no fields; the view it drives comes from BasePresenter, and the onCompleted
 * callbacks null-check it before hiding the loading indicator.
 */
public class BalancePresenter extends BasePresenter<BalanceContract.View> implements BalanceContract.Presenter<BalanceContract.View> {


    @Override
    public void loadBalance(int start, int limit) {
        Log.i("XU", "我的余额页面数据获取");
        // getBalanceInfo takes only the observer, so every call asks for the same balance page
        // whatever start and limit are.
        addSubscription(RequestManager.getInstance().getBalanceInfo(new Observer<BalancePageDataEntity>() {
            @Override
            public void onNext(BalancePageDataEntity balancePageDataEntity) {
                // onNext delegates to onLoaded, so the success handling stays in one named method.
                onLoaded(balancePageDataEntity);

            }

            @Override
            public void onCompleted() {
                if (view != null) {
                    // Loading is hidden only on completion, so after a successful onNext the
                    // indicator stays up until the stream completes.
                    view.hideLoading();
                }
            }

            // Load failures are logged and shown; showMessage also ends the loading, since RxJava
            // does not call onCompleted after onError.
            @Override
            public void onError(Throwable e) {
                LogUtils.logDebug("XU", "" + e.toString());
                e.printStackTrace();
                // Worked case: an ApiException with code 5 shows message 5, while a timeout or any
                // other throwable shows message 0.
                view.showMessage(e instanceof ApiException ? ((ApiException) e).getCode() : 0);
            }

            /**
             * @desc 加载成功
             */
            public void onLoaded(BalancePageDataEntity balancePageDataEntity) {
                // A null entity is logged as "null" and passed on; showBalancePage checks it.
                Log.i("XU", "" + balancePageDataEntity);
                view.showBalancePage(balancePageDataEntity);
            }
        }));
    }

    @Override
    public void recharge(String rechargePriceId, int payType) {

        LogUtils.logInfo("XU", "检测  陌陌比充值");
        // payType selects the channel: 1 for mobi, 2 for Alipay, and any other value sends nothing.
        // The payType is also forwarded to the request unchanged.
        if (payType == 1) {//魔币支付
            // rechargePriceId and payType are both passed on, so with payType 1 the request always
            // carries the value 1.
            addSubscription(RequestManager.getInstance().getMobiRecharge(rechargePriceId, payType, new Observer<RewardResponeForMobi>() {
                @Override
                public void onNext(RewardResponeForMobi rewardResponeForMobi) {
                    onMobiRecharge(rewardResponeForMobi);

                }

                @Override
                public void onCompleted() {
                    if (view != null) {
                        // The loading indicator is hidden only on normal completion; the error
                        // path ends it through showMessage instead.
                        view.hideLoading();

                    }
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.logInfo("XU", "普通魔波充值异常" + e.toString());

                    e.printStackTrace();
                    // This uses the same code mapping as loadBalance: an ApiException gives its
                    // own code, and anything else gives 0.
                    view.showMessage(e instanceof ApiException ? ((ApiException) e).getCode() : 0);

                }

                public void onMobiRecharge(RewardResponeForMobi rewardResponeForMobi) {
                    LogUtils.logInfo("XU", "莫比充值结果" + rewardResponeForMobi);
                    // The mobi recharge result is delivered through showRechargeOrder, and the
                    // Alipay result through showAlipayRechargeOrder.
                    view.showRechargeOrder(rewardResponeForMobi);

                }
            }));
        } else if (payType == 2) {//支付宝支付
            // The Alipay branch sends the same two arguments as the mobi branch, but its response
            // type is ZFBRewardRespone.
            addSubscription(RequestManager.getInstance().getZfbRecharge(rechargePriceId, payType, new Observer<ZFBRewardRespone>() {
                @Override
                public void onNext(ZFBRewardRespone zfbRewardRespone) {
                    onZfbRecharge(zfbRewardRespone);

                }

                @Override
                public void onCompleted() {
                    if (view != null) {
                        view.hideLoading();

                    }
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.logDebug("XU", "" + e.toString());
                    e.printStackTrace();
                    // Failures here show the same message codes as the mobi branch, so the view
                    // cannot tell the two channels apart by code alone.
                    view.showMessage(e instanceof ApiException ? ((ApiException) e).getCode() : 0);
                }

                public void onZfbRecharge(ZFBRewardRespone zfbRewardRespone) {
                    //对应的是支付宝
                    Log.i("XU", "莫比充值" + zfbRewardRespone);
                    // The Alipay response goes to showAlipayRechargeOrder unchanged; nothing is
                    // read from it here.
                    view.showAlipayRechargeOrder(zfbRewardRespone);
                }
            }));
        }

    }

    /**
     * @desc 打赏反馈    魔币或者支付宝
     */
    @Override
    public void payFeedback(String goodsId, int payType, String addressId) {
        // With payType 1 this sends payGoodsOrderMobi; with 2 it sends payGoodsOrderAlipay; any
        // other value sends no request and leaves the view unchanged.
        if (payType == 1) {//魔币支付
            // addressId is the third argument of payGoodsOrderMobi, the same request
            // RewardPresenter.reward sends with payType in that position.
            addSubscription(RequestManager.getInstance().payGoodsOrderMobi(goodsId, payType, addressId, new Observer<RewardResponeForMobi>() {
                @Override
                public void onNext(RewardResponeForMobi rewardResponeForMobi) {
                    onMobiFeedback(rewardResponeForMobi);

                }

                // Completion only logs here and does not call hideLoading, unlike the recharge
                // observers.
                @Override
                public void onCompleted() {
                    LogUtils.logInfo("XU", "支付反馈完成");


                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.logInfo("XU", "支付反馈失败=" + e.toString());

                    // showType starts at 0 and is replaced by the ApiException code only when
                    // there is one; for example, an IOException shows message 0.
                    int showType = 0;
                    if (e instanceof ApiException) {
                        showType = ((ApiException) e).getCode();
                    }
                    view.showMessage(showType);


                }

                public void onMobiFeedback(RewardResponeForMobi rewardResponeForMobi) {
                    LogUtils.logDebug("XU", "支付反馈数据= " + rewardResponeForMobi);
                    // A mobi payment result goes to showRewardResult, not to showRechargeOrder, so
                    // the view can tell feedback apart from recharge.
                    view.showRewardResult(rewardResponeForMobi);
                }
            }));
        } else if (payType == 2) {//支付宝支付

            // The Alipay feedback request uses the same goodsId, payType and addressId arguments
            // as the mobi request above.
            addSubscription(RequestManager.getInstance().payGoodsOrderAlipay(goodsId, payType, addressId, new Observer<ZFBRewardRespone>() {
                @Override
                public void onNext(ZFBRewardRespone zfbRewardRespone) {
                    onAlipayFeedback(zfbRewardRespone);

                }

                // Nothing is done on completion; success is handled entirely in onNext.
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    int showType = 0;
                    if (e instanceof ApiException) {
                        showType = ((ApiException) e).getCode();
                    }
                    view.showMessage(showType);
                }

                public void onAlipayFeedback(ZFBRewardRespone zfbRewardRespone) {
                    // The result is logged under the "MoreDetailPresenter" tag before it reaches
                    // the view.
                    LogUtils.logDebug("MoreDetailPresenter", zfbRewardRespone);
                    view.showAlipayRewardResult(zfbRewardRespone);
                }
            }));
        }

    }

    /**
     * @desc 核实订单
     */

    @Override
    public void verifyPayment(String orderId, String goodsId) {


        // Verification sends orderId and goodsId through cancelGoodsOrder. The response string is
        // shown as the balance message.
        addSubscription(RequestManager.getInstance().cancelGoodsOrder(orderId, goodsId, new Observer<String>() {
            @Override
            public void onNext(String s) {
                onVerified(s);

            }

            @Override
            public void onCompleted() {
                // The view is null-checked before hideLoading here.
                if (view != null) {
                    view.hideLoading();

                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.logDebug("XU", "" + e.toString());
                e.printStackTrace();
                // Errors map to message codes as in the other requests: the ApiException code, or
                // 0.
                view.showMessage(e instanceof ApiException ? ((ApiException) e).getCode() : 0);
            }

            public void onVerified(String s) {

                // The raw response string goes to the view unchanged.
                view.showBalanceMessage(s);


            }
        }));
    }


}
