/*
 * Runs the checkout screen for a chair package: it reads store, chair, price and display extras,
 * asks PayPresenter for order data, and recomputes the amount due in mTxtCountMoney as the balance
 * switch and the coupon change. Paying either submits a balance payment directly or opens
 * PayPopupActivity, whose channel choice comes back as a local broadcast that calls submitPayment
 * or loadRewardData. Presenter callbacks then hand off to WxPayHelper or AlipayHelper, and the
 * results lead to delayed order queries, a polling countdown, or a coupon release. The text of
 * mTxtCountMoney is shared state: pay and both payment responses parse it to decide whether a
 * third-party payment is needed.
 */
package com.milalor.android.ui.activity.home.index.scanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milalor.android.R;
import com.milalor.android.ui.bean.home.index.scanner.OrderStateEntity;
import com.milalor.android.ui.bean.home.index.scanner.PayDataEntity;
import com.milalor.android.ui.bean.home.index.scanner.PayResponeWXEntity;
import com.milalor.android.ui.bean.home.index.scanner.PayResponeZFBEntity;
import com.milalor.android.ui.bean.home.personal.balance.RewardResponeForMobi;
import com.milalor.android.ui.bean.home.personal.balance.ZFBRewardRespone;
import com.milalor.android.ui.scanner.payment.PaymentContract;
import com.milalor.android.ui.presenter.scanner.PayPresenter;
import com.milalor.android.utils.helper.CountDownHelper;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.utils.helper.NumberFormatter;
import com.milalor.android.utils.pay.AlipayHelper;
import com.milalor.android.utils.pay.WxPayHelper;
import com.milalor.android.widget.activity.BaseActivity;
import com.milalor.android.widget.recycleview.view.EasyRecyclerView;
import com.milalor.android.widget.views.loading.LoadingDialog2;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

public class PayActivty extends BaseActivity implements PaymentContract.View {
    @BindView(R.id.mPackageName)
    TextView mPackageName;
    @BindView(R.id.mPackageTime)
    TextView mPackageTime;
    @BindView(R.id.mTxtCountMoney)
    TextView mTxtCountMoney;
    boolean awaitingResult;
    @BindView(R.id.mTxtBalance)
    TextView mTxtBalance;
    //充值优惠的adapter
    RechargeAdapter rechargeAdapter;
    /**
     * Both values come from the latest payment response: orderId gates queryOrderStatus, and
     * uxToken gates queryPayState.
     */
    private String orderId, uxToken;
    //启动页面传入的ID
    String storeId, armchairId, priceId;
    PayPresenter presenter = new PayPresenter();
    //当前使用的优惠券ID，"0"表示未使用
    String couponId = "0";
    /**
     * money is the raw price extra and is divided by 100 wherever it is shown, so 1500 displays as
     * 15; couponValue is already in display units and is subtracted directly.
     */
    float money, couponValue = 0f, amount = 0f;
    @BindView(R.id.pay_discount1)
    TextView payDiscount1;
    @BindView(R.id.pay_discount2)
    TextView payDiscount2;
    @BindView(R.id.mTxtCouponValue)
    TextView mTxtCouponValue;
    @BindView(R.id.pay_mobi_switch)
    SwitchCompat mPayMobiSwitch;
    //1需要第三方支付，2无需额外支付
    int payType = -1;
    //拿到订单详情数据
    PayDataEntity payData;
    //充值的id
    String rechargeId;
    /**
     * Read by notifyPayResultIfEnabled; while it is false, codes 1 and 2 from showMessage start no
     * order query.
     */
    private boolean canRetry = true;
    /**
     * Delay in seconds that queryOrderStatus waits before each order query.
     */
    private int delaySeconds = 5;
    //应付金额及其原值
    float payMoney, originalMoney;
    private PayCountDown countDownTimer;
    /**
     * True while the polling countdown started by showMessage(-1) should act; goToMassaging clears
     * it so a pending tick or finish does nothing.
     */
    private boolean isCountingDown;

    @Override
    public void initToolBar() {

        setTitle(R.string.str_order_pay);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTranslucentStatus(true);
        // storeId, armchairId and priceId are passed unchanged to every submitPayment call.
        storeId = getIntent().getStringExtra("storeid");
        armchairId = getIntent().getStringExtra("armchairid");
        priceId = getIntent().getStringExtra("priceId");
        money = getIntent().getFloatExtra("money", 0);
        LogUtils.logInfo("XU", "我要的值:" + amount);
        String name = getIntent().getStringExtra("name");
        // The name extra is optional; without it the layout's own text stays.
        if (name != null) mPackageName.setText(name);
        int time = getIntent().getIntExtra("time", 0);
        // The duration extra is shown as a number followed by the seconds label, and a missing
        // extra shows 0.
        mPackageTime.setText(time + getString(R.string.str_second));
        IntentFilter filter = new IntentFilter();
        filter.addAction("wxpay");
        filter.addAction("zfbpay");
        filter.addAction("pay_cancel");
        filter.addAction("pay_fail");
        filter.addAction("pay_success");

        // The receiver hears the five actions above through LocalBroadcastManager, so only
        // broadcasts sent inside this app reach it; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(payReceiver, filter);
    }

    @Override
    public void configViews() {
        // The view is attached before loadPayData so that showPayData can reach this activity.
        // Without a priceId no order data is requested and payData stays null, which also makes
        // topup do nothing.
        presenter.attachView(this);
        mPayMobiSwitch.setOnCheckedChangeListener(mobiSwitchListener);
        if (priceId != null) presenter.loadPayData(priceId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @OnClick(R.id.pay_topup)
    void topup() {
        // Nothing happens until showPayData has stored payData, because the dialog lists its
        // recharge tiers.
        if (payData != null) {
            View view = View.inflate(this, R.layout.popup_pay_discount, null);
            EasyRecyclerView recyclerView = (EasyRecyclerView) view.findViewById(R.id.discount_recyclerview);
            // Two-column grid of recharge tiers; RechargeAdapter reports taps to
            // rechargeClickListener, which moves the selection.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(layoutManager);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            rechargeAdapter = new RechargeAdapter(this, payData.getRechargeList());
            //监听器
            rechargeAdapter.setItemClickListener(rechargeClickListener);
            recyclerView.setAdapter(rechargeAdapter);
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("选择充值金额")
                    .setView(view)
                    .setNegativeButton("充钱去", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // selectedRecharge starts at 0, matching the first tier that
                            // showPayData marks selected. The bound check keeps an empty list from
                            // being indexed, so in that case the button does nothing else.
                            if (selectedRecharge < payData.getRechargeList().size()) {
                                // payMode 1 tells payReceiver that the channel picked in
                                // PayPopupActivity is for a recharge, so it calls loadRewardData
                                // with rechargeId instead of submitting the order.
                                payMode = 1;
                                rechargeId = payData.getRechargeList().get(selectedRecharge).getRechargeID();
                                LogUtils.logInfo("XU", "长度=" + payData.getRechargeList().size() + "  坐标=" + rechargeId + "  data=" + payData.getRechargeList().get(selectedRecharge));
                                float recharge = payData.getRechargeList().get(selectedRecharge).getSalePrice();
                                Intent intent = new Intent(PayActivty.this, PayPopupActivity.class);
                                // The sale price is divided by 100 for display, so a tier priced
                                // 5000 is sent as 50.0.
                                intent.putExtra("rewardMoney", (recharge / 100));
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }
                    }).create();
            dialog.show();
        }
    }

    //0为支付订单，1为充值
    int payMode = 0;
    //选定的默认充值档次
    int selectedRecharge = 0;

    @OnClick(R.id.pay_btn)
    void pay() {
        // isPaying blocks repeat taps. For a balance payment it stays set until hideLoading runs;
        // on the popup path it is cleared right away.
        if (!isPaying) {
            isPaying = true;
            LogUtils.logInfo("XU", "检测  启动按摩椅的支付");

            float countMoney = 0f;
            try {
                // The amount due is taken from the displayed text, so it reflects the last switch
                // or coupon recalculation. Text that does not parse counts as 0 and leads to a
                // balance-only submission.
                countMoney = Float.parseFloat(mTxtCountMoney.getText().toString());
            } catch (Exception e) {
                //金额无法解析时按0处理
            }
            LogUtils.logInfo("XU", "需要支付的总金额=" + countMoney);
            // For example, "7.5" gives payType 1 and the popup, while "0" gives payType 2 and a
            // direct submission.
            if (countMoney > 0f) {
                payType = 1;
            } else {  //无需额外支付
                payType = 2;
            }
            if (payType == 2) {
                payMode = 0;
                int ifUseBalance;
                // 1 asks the server to take the amount from the balance and 0 does not. The
                // channel argument 1 that follows is the same value the "wxpay" broadcast sends.
                if (mPayMobiSwitch.isChecked()) ifUseBalance = 1;
                else ifUseBalance = 0;
                LogUtils.logInfo("XU", "支付方式 余额支付=" + countMoney + "   ifUseBalances=" + ifUseBalance);

                PayActivty.this.showLoadingDialog();
                awaitingResult = true;
                presenter.submitPayment(ifUseBalance, couponId, 1, armchairId, storeId, priceId);
            } else if (payType == 1) {
                payMode = 0;
                // A later "wxpay" or "zfbpay" broadcast, arriving while payMode is 0, submits the
                // order with the chosen channel.
                Intent intent = new Intent(this, PayPopupActivity.class);
                intent.putExtra("PAY_POPUP_TYPE", 2);
                intent.putExtra("rewardMoney", countMoney);
                startActivity(intent);
                isPaying = false;
            }
        }
    }

    private boolean isPaying = false;

    @OnClick(R.id.pay_coupon_layout)
    void showCoupons() {
        // Request code 1024 is what onActivityResult checks before recomputing the amount with the
        // returned coupon.
        Intent intent = new Intent(this, AvailableCouponActivity.class);
        intent.putExtra("activityType", 1);
        intent.putExtra("mode", 10);
        startActivityForResult(intent, 1024);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The amount due is recomputed from money divided by 100, the balance and the coupon;
        // missing result data resets the coupon to "0" with value 0. For example, with the switch
        // on, money 1500, balance 500 and coupon 3.0 give 15 - 5 - 3 = 7, while a balance of 2000
        // gives 0.
        if (requestCode == 1024) {
            float lastMoney;
            if (data != null) {
                couponValue = data.getFloatExtra("value", 0f);
                couponId = data.getStringExtra("couponid");

                // The balance branch needs payData; without it the balance is ignored even when
                // the switch is on.
                if (mPayMobiSwitch.isChecked() && payData != null) {//使用余额
                    if (payData.getBalance() >= money) {//余额足够付当前套餐的钱
                        lastMoney = 0f;
                    } else {//存在余额但不足以全额付款
                        lastMoney = (money / 100) - (payData.getBalance() / 100f) - couponValue;
                        if (lastMoney < 0f) lastMoney = 0f;
                    }
                } else {//不勾选余额支付
                    lastMoney = (money / 100) - couponValue;
                    if (lastMoney < 0f) lastMoney = 0f;
                }
            } else {
                //未选择优惠券
                if (mPayMobiSwitch.isChecked() && payData != null) {//使用余额
                    if (payData.getBalance() >= money) {//余额足够付当前套餐的钱
                        lastMoney = 0f;
                    } else {//存在余额但不足以全额付款
                        lastMoney = ((money / 100)) - (payData.getBalance() / 100f);
                        if (lastMoney < 0f) lastMoney = 0f;
                    }
                } else {//不勾选余额支付
                    lastMoney = (money / 100);
                }
                //没有优惠券时逻辑
                couponValue = 0f;
                couponId = "0";

            }
            //重新计算
            if (lastMoney <= 0f) {
                mTxtCountMoney.setText("0");
            } else {
                mTxtCountMoney.setText(NumberFormatter.formatDecimal(lastMoney));
            }
            // The coupon label shows the no-use text unless a positive value came back.
            if (couponValue <= 0f) {
                mTxtCouponValue.setText(getString(R.string.str_no_use));
            } else {
                mTxtCouponValue.setText((NumberFormatter.formatDecimal(couponValue) + getString(R.string.str_rmb_tag)));
            }
        }
    }

    /**
     * Recomputes the displayed amount whenever the switch flips. When on, it shows payMoney minus
     * the coupon, e.g. 12.0 - 3.0 = 9.0, and a negative result is shown as "0.0". When off, it
     * shows money divided by 100 minus the coupon, floored at 0, so 1500 and 3.0 give 12.
     */
    CompoundButton.OnCheckedChangeListener mobiSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            float lastMoney;
            if (isChecked) {//使用余额
                lastMoney = payMoney - couponValue;
                if (lastMoney < 0f) mTxtCountMoney.setText(0f + "");
                else mTxtCountMoney.setText(NumberFormatter.formatDecimal(lastMoney));
            } else {//不勾选余额支付
                lastMoney = (money / 100) - couponValue;
                if (lastMoney < 0f) lastMoney = 0f;
                mTxtCountMoney.setText(NumberFormatter.formatDecimal(lastMoney));
            }
        }
    };

    Subscriber payResultSubscriber = new Subscriber() {
        @Override
        public void onCompleted() {
            if (payType != 2) {
                LoadingDialog2.showPaySuccess(PayActivty.this);
                queryOrderStatus(2);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (payType != 2) {
                LoadingDialog2.showPayFail(PayActivty.this);
                releaseCoupon(2);
            }
        }

        @Override
        public void onNext(Object o) {
            int code = Integer.parseInt(o.toString());
            if (payType != 2) {
                LoadingDialog2.showPayError(PayActivty.this, code);
                releaseCoupon(2);
            }
        }
    };

    /**
     * Keeps exactly one tier selected: the tapped position is recorded for the dialog button, and
     * every other item's flag is cleared before the adapter redraws.
     */
    OnRechargeClickListener rechargeClickListener = new OnRechargeClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            selectedRecharge = position;
            for (int i = 0; i < payData.getRechargeList().size(); i++) {
                if (i == position) {
                    payData.getRechargeList().get(i).setSelect(true);
                } else {
                    payData.getRechargeList().get(i).setSelect(false);
                }
            }
            rechargeAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 显示订单支付数据
     */
    @Override
    public void showPayData(PayDataEntity data) {

        // Null data leaves the screen and payData untouched.
        if (data != null) {
            LogUtils.logInfo("XU", "订单页面数据=" + data.toString());
            payData = data;
            // The balance is shown in whole units with the fraction truncated, so 1234 shows as
            // 12.
            mTxtBalance.setText((int) (data.getBalance() / 100f) + getString(R.string.str_mobi));
            // payMoney, originalMoney and amount all start at the server amount divided by 100;
            // the switch listener later subtracts the coupon from payMoney.
            payMoney = (data.getPayMoney() / 100f);
            originalMoney = payMoney;
            amount = payMoney;
            Log.i("XU", "支付订单详情数据=" + payMoney);
            mTxtCountMoney.setText(NumberFormatter.formatDecimal(payMoney));
            List<PayDataEntity.Recharge> list = data.getRechargeList();
            // The first tier is marked selected so the dialog opens on the tier that
            // selectedRecharge already points to; the texts of the first two tiers fill the
            // discount labels.
            if (list != null && list.size() >= 1) {
                String discount1 = list.get(0).getPriceExplan();
                data.getRechargeList().get(0).setSelect(true);
                if (discount1 != null) payDiscount1.setText(list.get(0).getPriceExplan());
            }
            if (list != null && list.size() >= 2) {
                String discount2 = list.get(1).getPriceExplan();
                if (discount2 != null) payDiscount2.setText(list.get(1).getPriceExplan());
            }
        }
    }

    @Override
    public void showWechatPayResponse(PayResponeWXEntity entity) {
        // Responses that arrive after the activity has started finishing are ignored.
        if (!this.isFinishing()) {
            LogUtils.logInfo("XU", "微信支付或依托于微信支付的接口");
            dismissLoadingDialog();
            if (entity != null) {
                // The tokens are stored first so that queryPayState and queryOrderStatus can use
                // them later.
                uxToken = entity.getUxToken();
                orderId = entity.getOrderId();
                LogUtils.logInfo("XU", "收到服务器的数据=" + entity.toString() + "   付款方式:" + payType);
                float countMoney = 0f;
                try {
                    countMoney = Float.parseFloat(mTxtCountMoney.getText().toString());
                } catch (Exception e) {
                    //金额无法解析时按0处理
                }
                // With a positive amount, the server payload goes to WxPayHelper. With nothing
                // left to pay on a balance submission, the state is queried directly, since no
                // third-party step follows.
                if (countMoney > 0f) {
                    //直接启动微信
                    WxPayHelper.getInstance(PayActivty.this).pay(entity.getPays());
                } else {
                    if (payType == 2) {
                        //使用余额支付，主动查询支付状态
                        queryPayState(1);
                    }
                }
            } else {
                // A null response to a balance payment releases any locked coupon.
                if (payType == 2) {
                    releaseCoupon(1);
                }
            }
        }
    }

    @Override
    public void showAlipayResponse(PayResponeZFBEntity entity) {
        if (!this.isFinishing()) {
            getLoadingDialog().dismiss();
            if (entity != null) {
                uxToken = entity.getUxToken();
                orderId = entity.getOrderId();
                LogUtils.logInfo("XU", "this.entity.getPayMoney() = " + payData.getPayMoney() + "" + "    " + (payData.getPayMoney() == 0f));
                LogUtils.logInfo("XU", "支付宝反馈结果=" + entity.toString());
                float countMoney = 0f;
                try {
                    countMoney = Float.parseFloat(mTxtCountMoney.getText().toString());
                } catch (Exception e) {
                    //金额无法解析时按0处理
                }
                // Only a positive displayed amount starts AlipayHelper, and its outcome arrives
                // through alipayCallback; with nothing to pay, no query is started here.
                if (countMoney > 0f) {
                    //调用支付宝支付
                    AlipayHelper.getInstance(PayActivty.this).pay(entity.getPay(), alipayCallback);
                }
            } else {
                if (payType == 2) {
                    releaseCoupon(2);
                }
            }
        }
    }

    /**
     * 支付宝支付结果回调
     */
    AlipayHelper.AliPayCallback alipayCallback = new AlipayHelper.AliPayCallback() {
        @Override
        public void onSuccess() {
            // The work is posted to the UI thread so the dialog calls run on the main thread,
            // whichever thread AlipayHelper calls from. Unless payType is 2, success schedules a
            // delayed order query with status 2, and failure shows the code and unlocks the
            // coupon.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getLoadingDialog().dismiss();
                    if (payType != 2) {
                        LoadingDialog2.showPaySuccess(PayActivty.this);
                        queryOrderStatus(2);
                    }
                }
            });
        }

        @Override
        public void onFailure(int code) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getLoadingDialog().dismiss();
                    if (payType != 2) {
                        LoadingDialog2.showPayError(PayActivty.this, code);
                        releaseCoupon(2);
                    }
                }
            });
        }
    };

    @Override
    public void showPaymentMessage(String error) {
        // The loader is dismissed and the outcome is decided by querying the order state with
        // uxToken rather than by the message text.
        if (!this.isFinishing()) {
            getLoadingDialog().dismiss();
            queryPayState(1);
        }
    }

    @Override
    public void showPaymentError(String error) {
        if (!this.isFinishing()) {
            // This takes the same fallback as showPaymentMessage: an active state query replaces
            // reacting to the error text.
            getLoadingDialog().dismiss();
            //调用主动查询接口
            queryPayState(2);
        }
    }

    @Override
    public void showOrderState(OrderStateEntity entity) {
        // Any non-null state counts as paid and moves on to the massage screen; null shows a
        // warning snackbar and the user stays on this screen.
        dismissLoadingDialog();
        if (entity != null) {
            goToMassaging();
        } else {
            LoadingDialog2.showSnackbar(PayActivty.this, getString(R.string.str_chair_status14), com.trycatch.mysnackbar.Prompt.WARNING);
        }
    }

    @Override
    public void showRewardResponse(RewardResponeForMobi message) {
        getLoadingDialog().dismiss();
        // The recharge payload goes straight to WxPayHelper; a null response only closes the
        // loader.
        if (message != null) {
            WxPayHelper.getInstance(PayActivty.this).pay(message.getmPay());
        }
    }

    @Override
    public void showAlipayRewardResponse(ZFBRewardRespone message) {
        getLoadingDialog().dismiss();
        LogUtils.logInfo("XU", "支付宝充值魔豆" + message);
        if (message != null) {
            LogUtils.logInfo("XU", "支付宝反馈结果=" + message.toString());
            // A recharge through AlipayHelper reuses alipayCallback, so its success path also
            // calls queryOrderStatus, which does nothing while orderId is null.
            AlipayHelper.getInstance(PayActivty.this).pay(message.getPaySign(), alipayCallback);
        }
    }

    //支付成功，进入按摩页面
    private void goToMassaging() {
        dismissLoadingDialog();
        // isCountingDown is cleared before the timer is cancelled, so a tick that still fires
        // starts no further query.
        isCountingDown = false;
        if (countDownTimer != null) countDownTimer.cancel();
        Intent intent = new Intent();
        intent.setClass(PayActivty.this, MassagingActivity.class);
        intent.putExtra("", uxToken);
        enterNewActivity(intent);
        // Finishing removes the checkout screen once the massage screen has been started.
        this.finish();
    }

    private void goToStartUpFail() {
        enterNewActivity(this, StartUpFailActivity.class);
    }

    /**
     * 主动请求订单已支付状态
     */
    private void queryPayState(int state) {
        // The loader is shown first; without a uxToken no request is sent.
        showLoadingDialog();
        if (uxToken != null) presenter.queryOrderState(uxToken);
        else doNothing();
    }

    //允许重试时按结果查询支付订单
    private void notifyPayResultIfEnabled(final int state) {
        // Only states 1 and 2 are forwarded, each to queryOrderStatus with the same value; any
        // other state is ignored.
        if (!canRetry) return;
        if (state == 1) {
            queryOrderStatus(1);
        } else if (state == 2) {
            queryOrderStatus(2);
        }
    }

    private void doNothing() {
        //仅仅是个占位用
    }

    /**
     * Polls the order state on each tick while isCountingDown holds and, if time runs out first,
     * opens StartUpFailActivity.
     */
    private class PayCountDown extends CountDownHelper {
        private long totalMillis;
        private int tickInterval;

        public PayCountDown(long millisInFuture, int countdownInterval) {
            super(millisInFuture, countdownInterval);
            this.totalMillis = millisInFuture;
            this.tickInterval = countdownInterval;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtils.logInfo("XU", "计时进行中");
            if (!PayActivty.this.isFinishing()) {
                // Skipped once the activity is finishing or goToMassaging has stopped the
                // countdown.
                if (isCountingDown) queryPayState(-1);
            }
        }

        @Override
        public void onFinish() {
            getLoadingDialog().dismiss();
            // The flag check means the failure screen opens only if no success has stopped
            // polling, and clearing the flag first keeps it from opening twice.
            if (isCountingDown) {
                isCountingDown = false;
                PayActivty.this.enterNewActivity(PayActivty.this, StartUpFailActivity.class);
            }
            cancel();
        }
    }

    @Override
    public void showMessage(final int code) {
        if (!this.isFinishing()) {
            getLoadingDialog().dismiss();
            // message stays empty for codes that navigate away, so the final check shows no
            // snackbar for them.
            String message = "";
            LogUtils.logInfo("XU", "错误码=" + code);
            switch (code) {
                case -2147483647:
                    // Opens the startup failure screen, and no snackbar follows.
                    goToStartUpFail();
                    break;
                case -1:
                    // The countdown is created only once; later -1 codes only set the message, so
                    // polling is never restarted or stacked.
                    if (countDownTimer == null) {
                        // 1 * 10000 * 6 is 60000 ms in total, with a tick every 5000 ms.
                        countDownTimer = new PayCountDown(1 *
                                10000 * 6, 5000);
                        isCountingDown = true;
                        countDownTimer.start();
                        showLoadingDialog();
                    }
                    message = getString(R.string.str_chair_status13);
                    break;
                case 2:
                    // Codes 1 and 2 schedule an order query with the same status when canRetry
                    // allows it, and the check below suppresses their message.
                    notifyPayResultIfEnabled(2);
                    message = getString(R.string.str_chair_status11);
                    break;
                case -419:
                case -418:
                case -417:
                case -416:
                case -415:
                case -414:
                case -413:
                case -412:
                case -411:
                case 420:
                    // Each code in this group replaces checkout with ChairStatusActivity, which
                    // receives the code as CHAIR_STATUS_CODE.
                    Intent statusIntent = new Intent(this, ChairStatusActivity.class);
                    statusIntent.putExtra("CHAIR_STATUS_CODE", code);
                    startActivity(statusIntent);
                    finish();
                    break;
                case 1:
                    notifyPayResultIfEnabled(1);
                    message = getString(R.string.str_chair_status11);
                    break;
                case 421:
                    //从查询直接跳至按摩页面
                    Intent intent = new Intent(this, MassagingActivity.class);
                    // Goes straight to the massage screen with action 1 instead of a uxToken.
                    intent.putExtra("action", 1);
                    enterNewActivity(intent);
                    finish();
                    break;
                default:
                    message = getString(R.string.str_chair_status10);
                    break;
            }
            // Every case except default is excluded here or leaves message empty, so only the
            // default branch with str_chair_status10 reaches the snackbar.
            if (code != -2147483647 && code != 1 && code != 2 && code != -1 && !message.isEmpty()) {
                LoadingDialog2.showSnackbar(this, message, com.trycatch.mysnackbar.Prompt.WARNING);
            }
        }
    }

    //主动查询并拿到结果
    private void queryOrderStatus(final int status) {
        //没有订单号时不查询
        if (orderId == null) doNothing();
        else {
            // The method shows the loader, emits one empty value after delaySeconds (5 unless
            // changed), and then asks the presenter about orderId with the given status; statuses
            // other than 1 and 2 send no request.
            getLoadingDialog().show();
            //延迟delaySeconds秒后查询
            Subscriber<String> subscriber = new Subscriber<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(String o) {
                    // RxJava's delay runs on its computation scheduler by default, so this
                    // presenter call happens off the main thread.
                    if (status == 1) {
                        presenter.queryPayOrder(1, orderId);
                    } else if (status == 2) {
                        presenter.queryPayOrder(2, orderId);
                    }
                }
            };

            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // The source emits once and never completes, so onNext is the only handler
                    // that runs.
                    subscriber.onNext("");
                }
            }).delay(delaySeconds, TimeUnit.SECONDS).subscribe(subscriber);
        }
    }

    //如果中途发生了不可控的要素，那么就别独享优惠券了
    private void releaseCoupon(int state) {
        // couponId "0" means no coupon and so nothing to unlock; any other id is handed to
        // unlockCard.
        if (!"0".equals(couponId)) presenter.unlockCard(couponId);
    }

    @Override
    public void hideLoading() {
        // Clearing isPaying lets pay accept a new tap.
        isPaying = false;
    }

    /**
     * 充值adapter的监听接口
     */
    public interface OnRechargeClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 充值优惠档次的adapter
     */
    private class RechargeAdapter extends EasyRVAdapter {
        /**
         * recharge is the same list given to the base adapter, so the selection flags set by
         * rechargeClickListener appear after notifyDataSetChanged.
         */
        List<PayDataEntity.Recharge> recharge;
        OnRechargeClickListener itemClickListener;
        Context context;

        @Override
        protected void onBindData(EasyRVHolder holder, int position, Object item) {
            bindRecharge(holder, position, (PayDataEntity.Recharge) item);
        }

        public RechargeAdapter(Context context, List<PayDataEntity.Recharge> data) {
            super(context, data, R.layout.item_dialog_discount);
            this.recharge = data;
            this.context = context;
        }

        protected void bindRecharge(EasyRVHolder holder, final int position, final PayDataEntity.Recharge rechargeItem) {
            // The listener is set on every bind and captures that bind's position; when no
            // itemClickListener is set, taps are ignored.
            holder.setOnItemViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
            // Selected items get the yellow rounded background, the primary text color and a
            // visible tick. Other items are reset to the plain background, gray text and a hidden
            // tick, which recycled views need.
            if (rechargeItem.isSelect()) {//选中Item
                RelativeLayout rootLayout = holder.getView(R.id.rootLayout);
                TextView mTxtTitle = holder.getView(R.id.mTxtTitle);
                ImageView select = holder.getView(R.id.mImageSelected);
                rootLayout.setBackgroundResource(R.drawable.shape_round_yellow);
                mTxtTitle.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                mTxtTitle.setText(recharge.get(position).getPriceExplan());
                select.setVisibility(View.VISIBLE);
            } else {//普通Item
                RelativeLayout rootLayout = holder.getView(R.id.rootLayout);
                TextView mTxtTitle = holder.getView(R.id.mTxtTitle);
                ImageView select = holder.getView(R.id.mImageSelected);
                rootLayout.setBackgroundResource(R.drawable.shape_round_bg);
                mTxtTitle.setTextColor(ContextCompat.getColor(context, R.color.colorGrayDescript));
                mTxtTitle.setText(recharge.get(position).getPriceExplan());
                select.setVisibility(View.GONE);
            }
        }

        public void setItemClickListener(OnRechargeClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in initData, and cancelling the countdown stops
        // ticks that would otherwise query after the screen is gone.
        if (payReceiver != null) LocalBroadcastManager.getInstance(this).unregisterReceiver(payReceiver);
        if (countDownTimer != null) countDownTimer.cancel();
    }

    BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action picks the channel argument, 1 for "wxpay" and 2 for "zfbpay". payMode
            // decides whether that means submitting this order (0, set by pay) or loading a
            // recharge (1, set by the topup dialog). The balance flag is read from the switch at
            // the moment the broadcast arrives.
            if ("wxpay".equals(intent.getAction())) {
                if (payMode == 0) {
                    getLoadingDialog().show();
                    presenter.submitPayment(mPayMobiSwitch.isChecked() ? 1 : 0, couponId, 1, armchairId, storeId, priceId);
                } else if (payMode == 1) {
                    presenter.loadRewardData(rechargeId, 1);
                }
            } else if ("zfbpay".equals(intent.getAction())) {
                if (payMode == 0) {
                    getLoadingDialog().show();
                    presenter.submitPayment(mPayMobiSwitch.isChecked() ? 1 : 0, couponId, 2, armchairId, storeId, priceId);
                } else if (payMode == 1) {
                    presenter.loadRewardData(rechargeId, 2);
                }
            } else if ("pay_cancel".equals(intent.getAction())) {
                // The cancel, failure and success dialogs are skipped for balance-only payments
                // (payType 2); failure also unlocks the coupon, and success schedules a delayed
                // order query with status 1.
                if (payType != 2) LoadingDialog2.showPayCancel(PayActivty.this);
            } else if ("pay_fail".equals(intent.getAction())) {
                if (payType != 2) {
                    LoadingDialog2.showPayFail(PayActivty.this);
                    releaseCoupon(1);
                }
            } else if ("pay_success".equals(intent.getAction())) {
                if (payType != 2) {
                    LoadingDialog2.showPaySuccess(PayActivty.this);
                    queryOrderStatus(1);
                }
            }
        }
    };

}
