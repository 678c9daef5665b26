/*
 * Shows a product to be paid for and starts payment through WeChat or Alipay. Product details come
 * from the launching Intent. The Pay button opens PayPopupActivity, and a "wxpay" or "zfbpay"
 * local broadcast triggers presenter.reward for orderId. The presenter answers through
 * showMobiReward or showAlipayReward, which store payOrderId and pass the payment data to the
 * matching helper. Results arrive as further broadcasts or through the Alipay callback. A cancel
 * or failure calls cancelOrder, which sends both payOrderId and orderId.
 */
package com.milalor.android.ui.activity.home.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.milalor.android.R;
import com.milalor.android.ui.activity.home.index.scanner.PayPopupActivity;
import com.milalor.android.ui.activity.home.personal.TopupAgreement;
import com.milalor.android.ui.bean.home.discover.FindMoreEntity;
import com.milalor.android.ui.bean.home.personal.balance.RewardResponeForMobi;
import com.milalor.android.ui.bean.home.personal.balance.ZFBRewardRespone;
import com.milalor.android.ui.mvp.contract.discover.RewardContract;
import com.milalor.android.ui.presenter.discover2.RewardPresenter;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.utils.helper.NumberFormatter;
import com.milalor.android.utils.pay.AlipayHelper;
import com.milalor.android.utils.pay.WxPayHelper;
import com.milalor.android.widget.activity.BaseActivity;
import com.milalor.android.widget.views.loading.LoadingDialog2;

/**
 * 充值界面
 */
public class MorePayActivity extends BaseActivity implements RewardContract.RewardView {




    /**
     * Attached to this activity in initData; its replies come back through the
     * RewardContract.RewardView methods below.
     */
    RewardPresenter presenter = new RewardPresenter();

    /**
     * rewardMoney and price default to 0 when the extras are missing.
     */
    private float rewardMoney;
    private float price;
    private String goodsName;
    private String goodsUrl;
    private String goodsImage;

    /**
     * orderId comes from the launching intent; payOrderId is set only when a reward reply arrives
     * and stays null before that.
     */
    private String orderId;
    private String payOrderId;


    @BindView(R.id.mGoodsImage)
    ImageView mGoodsImageView;

    @BindView(R.id.mGoodsTitle)
    TextView mGoodsTitle;

    @BindView(R.id.mGoodsPrice)
    TextView mGoodsPrice;

    @BindView(R.id.mTxtTip)
    TextView mTxtTip;


    @Override
    public int getLayoutId() {
        return R.layout.activity_morepay;
    }

    @Override
    public void initToolBar() {

        setTitle(R.string.str_reward);
    }

    @Override
    public void configViews() {


    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The presenter is attached before the receiver is registered, because the "wxpay" and
        // "zfbpay" broadcasts handled there call presenter.reward.
        presenter.attachView(this);

        /**
         *
         *   注册微信、支付宝广播
         *
         */
        IntentFilter filter = new IntentFilter();
        filter.addAction("wxpay");
        filter.addAction("zfbpay");
        filter.addAction("pay_cancel");
        filter.addAction("pay_fail");
        filter.addAction("pay_success");
        // Registered with LocalBroadcastManager, so only broadcasts sent through it in this
        // process reach the receiver; it is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(payResultReceiver, filter);

        Intent mIntent = getIntent();

        rewardMoney = mIntent.getFloatExtra("rewardMoney", 0);
        price = mIntent.getFloatExtra("price", 0);
        goodsName = mIntent.getStringExtra("goods_name");
        goodsUrl = mIntent.getStringExtra("url");
        goodsImage = mIntent.getStringExtra("goods_image");
        orderId = mIntent.getStringExtra("order_id");

        Glide.with(this)
                .load(goodsImage)
                .placeholder(R.drawable.mmd_default)
                .into(mGoodsImageView);

        mGoodsTitle.setText(goodsName);
        // price is divided by 100 before formatting, so it is held in hundredths: 1999 becomes
        // 19.99, shown after the currency prefix.
        mGoodsPrice.setText(getString(R.string.str_RMB) + NumberFormatter.formatDecimal(price / 100.0f));

        // The tip string is parsed as HTML, so markup in the resource renders as styled text.
        mTxtTip.setText(Html.fromHtml(getString(R.string.str_balance_tip)));
    }


    @OnClick(R.id.mTxtTip)
    public void showAgreement() {

        Intent mIntent = new Intent(this, TopupAgreement.class);
        startActivity(mIntent);
    }

    @OnClick(R.id.mBtnDetail)
    public void doEnterDetail() {

        // The entity carries only the detail URL. It is sent as a parcelable under
        // DISCOVER_ENTITY_KEY, alongside a START_FROM_ACTIVITY marker.
        FindMoreEntity entity = new FindMoreEntity();
        entity.setmDetailUrl(goodsUrl);

        Bundle mBundle = new Bundle();
        mBundle.putParcelable("DISCOVER_ENTITY_KEY", entity);

        Intent mIntent = new Intent(this, MoreDetail.class);
        mIntent.putExtra("START_FROM_ACTIVITY", "ACTIVITY_BALANCE");
        mIntent.putExtras(mBundle);
        startActivity(mIntent);

    }

    @OnClick(R.id.btnReward)
    public void doRecharge() {

        // The popup receives dialogType 1 and the reward amount. This activity learns the outcome
        // only through the broadcasts payResultReceiver listens for.
        Intent popup = new Intent(MorePayActivity.this, PayPopupActivity.class);
        popup.putExtra("dialogType", 1);
        popup.putExtra("rewardMoney", rewardMoney);
        startActivity(popup);
    }


    /**
     * 充值成功
     */
    public void onPaySuccess(int t) {

    }

    /**
     * 充值失败，取消订单
     */
    public void onPayFailed(int t) {

        // Both failure routes end here: the broadcast cases and the Alipay failure callback.
        cancelOrder();
    }


    /**
     * 微信、支付宝充值回调
     */
    BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The payment method code passed to reward is 1 for WeChat and 2 for Alipay. The
            // address extra is passed through unchanged, and the loading dialog stays up until the
            // presenter replies.
            if ("wxpay".equals(intent.getAction())) {

                getLoadingDialog().show();
                String address = intent.getStringExtra("address");
                presenter.reward(orderId, 1, address);
            } else if ("zfbpay".equals(intent.getAction())) {

                getLoadingDialog().show();
                String address = intent.getStringExtra("address");
                presenter.reward(orderId, 2, address);
            } else if ("pay_cancel".equals(intent.getAction())) {

                // Cancel and failure each dismiss the loader and show their own notice, then go
                // through onPayFailed to cancel the order.
                getLoadingDialog().dismiss();
                LoadingDialog2.showPayCancel(MorePayActivity.this);
                onPayFailed(1);
            } else if ("pay_fail".equals(intent.getAction())) {

                getLoadingDialog().dismiss();
                LoadingDialog2.showPayFail(MorePayActivity.this);
                onPayFailed(1);
            } else if ("pay_success".equals(intent.getAction())) {
                getLoadingDialog().dismiss();
                LoadingDialog2.showPaySuccess(MorePayActivity.this);
                onPaySuccess(1);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (payResultReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(payResultReceiver);
        }
    }

    @Override
    public void showMessage(int code) {

        // Replies that arrive while the activity is finishing are ignored, so no snackbar is shown
        // on a closing screen.
        if (isFinishing()) {
            return;
        }

        getLoadingDialog().dismiss();
        dismissLoadingDialog();

        // Code -3 shows an empty-data warning; any other code shows an order-info error.
        if (code == -3) {
            LoadingDialog2.showSnackbar(this, getString(R.string.str_data_null), com.trycatch.mysnackbar.Prompt.WARNING);
        } else {
            LoadingDialog2.showSnackbar(this, getString(R.string.str_get_order_info_fail), com.trycatch.mysnackbar.Prompt.ERROR);
        }
    }

    @Override
    public void hideLoading() {
        getLoadingDialog().dismiss();
    }


    /**
     * 微信充值回调
     *
     * @param wxRewardRespone
     */
    @Override
    public void showMobiReward(RewardResponeForMobi wxRewardRespone) {


        // payOrderId is stored before the payment starts, so a later cancelOrder can refer to it.
        getLoadingDialog().dismiss();
        LogUtils.logInfo("XU", "微信支付反馈结果=" + wxRewardRespone);
        if (wxRewardRespone != null) {

            payOrderId = wxRewardRespone.getOrderID();
            WxPayHelper.getInstance(MorePayActivity.this).pay(wxRewardRespone.getmPay());
        }
    }

    /**
     * 支付宝充值回调
     *
     * @param mPayResult
     */
    @Override
    public void showAlipayReward(ZFBRewardRespone mPayResult) {

        // The loading dialog is not dismissed here; on this route the Alipay callback dismisses
        // it.
        if (mPayResult != null) {

            payOrderId = mPayResult.getOrderId();
            AlipayHelper.getInstance(MorePayActivity.this).pay(mPayResult.getPaySign(), payCallback);
        }
    }


    private void cancelOrder() {

        presenter.cancelGoodsOrder(payOrderId, orderId);
    }


    /**
     * Each callback switches to the UI thread with runOnUiThread before touching dialogs, so it
     * works from whatever thread the helper calls it on.
     */
    AlipayHelper.AliPayCallback payCallback = new AlipayHelper.AliPayCallback() {
        @Override
        public void onSuccess() {


            MorePayActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    getLoadingDialog().dismiss();
                    LoadingDialog2.showPaySuccess(MorePayActivity.this);
                    // 2 marks the Alipay route in the onPaySuccess and onPayFailed argument; the
                    // broadcast route passes 1.
                    onPaySuccess(2);
                }
            });
        }

        @Override
        public void onFailure(final int code) {

            MorePayActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    getLoadingDialog().dismiss();

                    LogUtils.logInfo("XU", "支付宝充值魔豆  异常:" + code);
                    LoadingDialog2.showPayError(MorePayActivity.this, code);

                    onPayFailed(2);
                }
            });

        }
    };

}
