/*
 * Runs the armchair payment flow against RequestManager. It loads pay data for a price, starts a
 * WeChat or Alipay payment, queries payment state per channel, queries order state by token,
 * starts a recharge and unlocks a coupon. Each request is registered with addSubscription and
 * reports back to the attached view, except recharge failures and the coupon unlock, which are
 * only logged. Under rx.Observer, onCompleted does not follow onError, so hideLoading runs only
 * when a request completes normally.
 */
package com.milalor.android.ui.presenter.scanner;

import android.util.Log;

import com.milalor.android.ui.scanner.payment.PaymentContract;
import com.milalor.android.ui.bean.home.index.scanner.OrderStateEntity;
import com.milalor.android.ui.bean.home.index.scanner.PayDataEntity;
import com.milalor.android.ui.bean.home.index.scanner.PayResponeWXEntity;
import com.milalor.android.ui.bean.home.index.scanner.PayResponeZFBEntity;
import com.milalor.android.ui.bean.home.personal.balance.RewardResponeForMobi;
import com.milalor.android.ui.bean.home.personal.balance.ZFBRewardRespone;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.utils.network.ApiException;
import com.milalor.android.utils.network.RequestManager;
import com.milalor.android.widget.mvp.BasePresenter;

import rx.Observer;

/**
 *  按摩椅 支付方式选择 M 关联P
 */

public class PayPresenter extends BasePresenter<PaymentContract.View> implements PaymentContract.Presenter<PaymentContract.View> {


    @Override
    public void loadPayData(String priceId) {
        // priceId is sent unchanged to getCouponsBalancesInfo, and the PayDataEntity it returns is
        // shown as is.
        addSubscription(RequestManager.getInstance().getCouponsBalancesInfo(priceId, new Observer<PayDataEntity>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            // A failed load is shown with the view's general message (code 0).
            @Override
            public void onError(Throwable e) {
                view.showMessage(0);
            }

            @Override
            public void onNext(PayDataEntity payDataEntity) {
                view.showPayData(payDataEntity);
            }
        }));
    }

    /**
     * payType picks the channel: 1 WeChat, 2 Alipay. It is also sent in the request. Any other
     * payType sends nothing, and the view gets no callback.
     */
    @Override
    public void submitPayment(int ifUseBalances, String useCouponsId, int payType, String armchairId, String storeId, String priceId) {
        if(payType==1){ //微信支付
            // Both channels send the same six arguments; only the request method and the result
            // type differ.
            addSubscription(RequestManager.getInstance().startWxArmchairPay(ifUseBalances, useCouponsId, payType, armchairId, storeId, priceId, new Observer<PayResponeWXEntity>() {
                @Override
                public void onCompleted() {
                    if(view !=null){ view.hideLoading(); }
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.logInfo("XU", "数据源异常=" + e.toString());
                    // An ApiException code reaches the view as is, and any other failure shows 0.
                    int code = 0;
                    if (e instanceof ApiException) {
                        code = ((ApiException) e).getCode();

                    }
                    view.showMessage(code);
                }

                @Override
                public void onNext(PayResponeWXEntity payResponeWXEntity) {
                    // The whole response is logged through toString before it reaches the view.
                    LogUtils.logInfo("XU", "数据源=" + payResponeWXEntity.toString());

                    view.showWechatPayResponse(payResponeWXEntity);
                }
            }));
        }else if(payType==2){//支付宝支付
            addSubscription(RequestManager.getInstance().startZfbArmchairPay(ifUseBalances, useCouponsId, payType, armchairId, storeId, priceId, new Observer<PayResponeZFBEntity>() {
                @Override
                public void onCompleted() {
                    if(view !=null){ view.hideLoading(); }
                }

                @Override

                public void onError(Throwable e) {

                    LogUtils.logDebug("XU", e.toString());
                    e.printStackTrace();
                    // Only an ApiException reaches the view, with its code; any other failure is
                    // logged and printed, and the view gets no message.
                    int code;
                    if (e instanceof ApiException){
                        code = ((ApiException) e).getCode();
                        view.showMessage(code);
                    }

                }

                @Override
                public void onNext(PayResponeZFBEntity payResponeZFBEntity) {
                    LogUtils.logInfo("XU", "支付宝数据=" + payResponeZFBEntity.toString());

                    view.showAlipayResponse(payResponeZFBEntity);
                }
            }));
        }

    }

    @Override
    public void queryPayOrder(int payway, String orderId) {      //payWay 1微信 2支付宝
        //功能一样 微信和支付宝支付封装在一起  订单查询读调用两个接口
        if(payway==1){//微信支付
            // payway selects the query endpoint, and a value other than 1 or 2 sends no request.
            addSubscription(RequestManager.getInstance().queryWeChatOrderState(orderId, new Observer<String>() {
                @Override
                public void onCompleted() {
                    if (view !=null)view.hideLoading();
                }

                @Override
                public void onError(Throwable e) {
                    // -99 marks a failure that is not an ApiException. An ApiException code of -1
                    // is replaced by this branch's payway value, 1, and other codes pass through.
                    // For example, code -1 shows 1, code 3 shows 3, and a timeout shows -99.
                    int code =-99;
                    if(e instanceof ApiException){
                        code=((ApiException) e).getCode();
                        if(code==-1){
                            code=1;
                        }
                    }
                    view.showMessage(code);

                }

                @Override
                public void onNext(String s) {
                    // The raw status string goes to showPaymentMessage without parsing.
                    view.showPaymentMessage(s);
                }
            }));
        }else if(payway==2){//支付宝订单查询
            addSubscription(RequestManager.getInstance().queryAlipayOrder(orderId, new Observer<String>() {
                @Override
                public void onCompleted() {
                    if (view !=null) {
                        view.hideLoading();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Uses the same mapping as the WeChat branch, except that -1 becomes 2, so the
                    // two channels give different codes for -1. The final code is logged after it
                    // is shown.
                    int code=-99;
                    if(e instanceof ApiException){
                        code=((ApiException) e).getCode();
                        if(code==-1){
                            code=2;
                        }

                    }
                    view.showMessage(code);
                    LogUtils.logInfo("XU","支付宝订单查询失败"+e.toString()+"  code = "+code);
                }

                @Override
                public void onNext(String s) {//成功
                    view.showPaymentError(s);//跳转下一个界面
                }
            }));
        }
    }

    @Override
    public void queryOrderState(String token) {
        // token is forwarded unchanged, and the result is an OrderStateEntity rather than the raw
        // string that the per-channel queries return.
        addSubscription(RequestManager.getInstance().queryArmchairOrderState(token, new Observer<OrderStateEntity>() {
            @Override
            public void onCompleted() {
                view.hideLoading();

            }

            @Override
            public void onError(Throwable e) {
                // Unlike the payment queries, ApiException codes here pass through without
                // remapping -1, and other failures still show -99.
                int code=-99;
                if(e instanceof ApiException){
                    code=((ApiException) e).getCode();


                }
                view.showMessage(code);
            }

            @Override
            public void onNext(OrderStateEntity orderStateEntity) {
                view.showOrderState(orderStateEntity);
            }
        }));
    }

    /**
     * rechargeId is sent as the string it was given, without parsing or checks; payWay is also
     * forwarded to the request.
     */
    @Override
    public void loadRewardData(final String rechargeId, int payWay) {
        LogUtils.logInfo("XU","检测  陌陌比充值");
        // payWay 1 goes to getMobiRecharge and 2 to getZfbRecharge. Any other value is only logged
        // by the line above and sends nothing.
        if(payWay==1)//普通魔波充值
        {
            addSubscription(RequestManager.getInstance().getMobiRecharge(rechargeId, payWay, new Observer<RewardResponeForMobi>() {
                @Override
                public void onCompleted() {
                    if (view !=null) {
                        view.hideLoading();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A recharge failure is only logged and printed, so the view gets neither a
                    // message nor hideLoading.
                    LogUtils.logInfo("XU","普通魔波充值异常"+e.toString());
                    e.printStackTrace();
                }

                @Override
                public void onNext(RewardResponeForMobi rewardResponeForMobi) {
                    LogUtils.logInfo("XU","莫比充值结果"+rewardResponeForMobi.toString());
                    view.showRewardResponse(rewardResponeForMobi);
                }
            }));
        }else if(payWay==2){
            addSubscription(RequestManager.getInstance().getZfbRecharge(rechargeId, payWay, new Observer<ZFBRewardRespone>() {
                @Override
                public void onCompleted() {
                    if (view !=null) {
                        view.hideLoading();
                    }
                }

                @Override
                    public void onError(Throwable e) {
                    // As in the first branch, an Alipay recharge failure never reaches the view.
                    LogUtils.logDebug("XU", e.toString());
                    e.printStackTrace();
                }

                @Override
                    public void onNext(ZFBRewardRespone zfbRewardRespone) {
                    Log.i("XU","莫比充值"+zfbRewardRespone.toString());
                    view.showAlipayRewardResponse(zfbRewardRespone);
                }
            }));
        }
    }

    @Override
    public void unlockCard(String couponId) {
        //解锁卡券
        addSubscription(RequestManager.getInstance().getUnlockCouponsState(couponId, new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.logDebug("XU", e.toString()+"  解锁卡券异常");
                e.printStackTrace();
            }

            @Override
            public void onNext(String s) {
                LogUtils.logDebug("XU","  解锁卡券成功");
            }
        }));

    }


}
