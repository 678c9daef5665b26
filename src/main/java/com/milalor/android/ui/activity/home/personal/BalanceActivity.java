/*
 * A balance screen where the user either tops up or pays for a recommended goods item. The
 * presenter loads page data into RewardListAdapter, and three listeners record the choice in
 * salePrice, rechargePriceId, goodsId and the static payMode; the pay button then opens
 * PayPopupActivity. A wxpay or zfbpay local broadcast asks the presenter for an order, and the
 * presenter's answer stores orderId and starts the WeChat or Alipay payment. Success reloads the
 * page, while cancel, failure and some Alipay errors call verifyPayment with the stored orderId.
 */
package com.milalor.android.ui.activity.home.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.milalor.android.R;
import com.milalor.android.ui.activity.home.index.scanner.PayPopupActivity;
import com.milalor.android.ui.adapter.home.personal.RewardListAdapter;
import com.milalor.android.ui.bean.home.personal.balance.BalancePageDataEntity;
import com.milalor.android.ui.bean.home.personal.balance.RewardResponeForMobi;
import com.milalor.android.ui.bean.home.personal.balance.ZFBRewardRespone;
import com.milalor.android.ui.personal.balance.BalanceContract;
import com.milalor.android.ui.presenter.balance.BalancePresenter;
import com.milalor.android.utils.pay.AlipayHelper;
import com.milalor.android.utils.pay.WxPayHelper;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.widget.activity.BaseActivity;
import com.milalor.android.widget.views.ItemArrayView;
import com.milalor.android.widget.views.loading.LoadingDialog2;
import com.trycatch.mysnackbar.Prompt;

public class BalanceActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        BalanceContract.View {


    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    BalancePresenter presenter = new BalancePresenter();
    RewardListAdapter rewardAdapter;
    /**
     * page is never changed, so every load and reload asks for page 0 with 10 entries.
     */
    int page = 0,pageSize = 10;

    private String rechargePriceId;
    private String goodsId;
    private BalancePageDataEntity pageData;
    private String orderId;
    /**
     * Starts at 1 and is overwritten by the first recharge option when data arrives; the pay
     * launches divide it by 100 as a float, so 600 becomes 6.0.
     */
    private float salePrice = 1;
    /**
     * Static, so every BalanceActivity instance shares it and it outlives the screen until
     * onDestroy resets it to 0; the receiver and the Alipay callback read it to choose between
     * recharge and goods payment.
     */
    public static int payMode = 0;                  //-1 未选择金额   0,充值  1.打赏


    //商品打赏
    RewardListAdapter.ClickEventOnGiftView goodsClickListener = new RewardListAdapter.ClickEventOnGiftView() {
        @Override
        public void onClickEvent(View v, BalancePageDataEntity.NominateGoods goods, int adapterPosition) {
            // The adapter shows two rows before the goods, so adapter position 3 maps to goods
            // index 1; positions 0 or 1 give a negative index that matches nothing, which
            // deselects every goods item and leaves payMode unchanged.
            int position = adapterPosition - 2;   //上面有2个item

            if (pageData == null){ return; }
            // Marks only the tapped goods as selected and clears the rest, so at most one goods
            // item is highlighted.
            for (int i = 0; i < pageData.getNominateGoods().size(); i++) {
                if (i == position) {
                    payMode = 1;
                    pageData.getNominateGoods().get(i).setSelect(true);
                    goodsId = pageData.getNominateGoods().get(i).getGoodsId();

                    //赋值一下salePrice
                    salePrice = pageData.getNominateGoods().get(i).getGoodsRechargePrice();
                } else {
                    pageData.getNominateGoods().get(i).setSelect(false);
                }
            }

            // A full redraw refreshes both the newly selected row and the previously selected one.
            rewardAdapter.notifyDataSetChanged();
        }


    };


    //充值界面
    ItemArrayView.ItemClickListener rechargeClickListener = new ItemArrayView.ItemClickListener() {
        @Override
        public void onItemClick(int position, BalancePageDataEntity.Recharge recharge) {

            // Choosing a recharge amount switches payMode back to 0, so an earlier goods selection
            // is not used for the next payment, although goodsId keeps its old value.
            salePrice = recharge.getSalePrice();
            rechargePriceId = recharge.getRechargePriceID();
            payMode = 0;
            rewardAdapter.notifyDataSetChanged();

        }
    };


    //非商品打赏
    RewardListAdapter.ClickEventCallBack clickListener = new RewardListAdapter.ClickEventCallBack() {
        @Override
        public void onClickEvent(View v, int type) {
            switch (type) {
                case RewardListAdapter.VIEW_EVENT_TYPE_CHECK:
                    // Flips the adapter's check state on each tap.
                    if (rewardAdapter.getCheckState()) {
                        rewardAdapter.setCheckState(false);

                    } else {
                        rewardAdapter.setCheckState(true);
                    }
                    break;

                case RewardListAdapter.VIEW_EVENT_TYPE_REWARD:

                    // At -1 a warning hint is shown instead of the payment popup.
                    if (payMode == -1) {

                        LoadingDialog2.showHint(BalanceActivity.this, getString(R.string.str_commond_text01), Prompt.WARNING);

                    } else if (payMode == 0){   //充值

                        //跳转到弹窗界面 微信 或者支付宝
                        Intent intent = new Intent(BalanceActivity.this, PayPopupActivity.class);
                        // Recharge opens the popup with type 2 and the price divided by 100.
                        intent.putExtra("rewardMoney", salePrice/100);
                        intent.putExtra("PAY_POPUP_TYPE", 2);
                        startActivity(intent);

                    } else if (payMode == 1){    //商品打赏

                        Intent intent = new Intent(BalanceActivity.this, PayPopupActivity.class);
                        // A goods payment uses popup type 3 together with dialogType 1.
                        intent.putExtra("PAY_POPUP_TYPE", 3);
                        intent.putExtra("dialogType", 1);
                        intent.putExtra("rewardMoney", salePrice/100);
                        startActivity(intent);
                    }
                    break;
                case RewardListAdapter.VIEW_EVENT_TYPE_TIP: //充值协议


                    Intent intent = new Intent(BalanceActivity.this, TopupAgreement.class);
                    startActivity(intent);


                    break;
            }

        }
    };




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus(true);

        // mRecyclerView must already be bound at this point, so view binding has to happen inside
        // super.onCreate.
        rewardAdapter = new RewardListAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(rewardAdapter);

        // The three listeners are field initialisers, so they are already set when the constructor
        // finishes and are non-null when handed to the adapter.
        rewardAdapter.addClickListener(clickListener,rechargeClickListener,goodsClickListener);

    }

    @Override
    public void initToolBar() {
        setTitle(R.string.str_balance);
    }



    @Override
    public void initData(Bundle savedInstanceState) {


        // These five local broadcast actions drive the payment flow; onDestroy unregisters the
        // receiver, so registration and unregistration must stay paired.
        IntentFilter filter = new IntentFilter();
        filter.addAction("wxpay");
        filter.addAction("zfbpay");
        filter.addAction("pay_cancel");
        filter.addAction("pay_fail");
        filter.addAction("pay_success");


        LocalBroadcastManager.getInstance(this).registerReceiver(payResultReceiver, filter);

    }

    @Override
    public void configViews() {
        // The loading dialog shown here is dismissed by showBalancePage or showMessage when the
        // load ends.
        presenter.attachView(this);
        showLoadingDialog();
        presenter.loadBalance(page, pageSize);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (payResultReceiver != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(payResultReceiver);
        }

        // Resets the shared static mode so the next BalanceActivity starts in recharge mode.
        payMode = 0;
    }

    private void reloadPageData() {

        // Called after a successful payment so the balance shown is refreshed.
        showLoadingDialog();

        presenter.loadBalance(page, pageSize);

    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_balance_with_full_recycleview;
    }


    @Override
    public void showBalancePage(BalancePageDataEntity data) {
        LogUtils.logInfo("XU","余额页面数据="+data);
        // Dismissed even when data is null, in which case the list and current selection stay as
        // they were.
        getLoadingDialog().dismiss();
        if (data != null) {
            pageData = data;
            rewardAdapter.setRewardList(pageData);

            // Preselects the first recharge option, so pressing pay without choosing an amount
            // recharges that one.
            salePrice = data.getRechargeList().get(0).getSalePrice();
            rechargePriceId = data.getRechargeList().get(0).getRechargePriceID();
        }
    }


    @Override
    public void showBalanceMessage(String msg) {
    }


    @Override
    public void showRewardResult(RewardResponeForMobi mobi) {

        getLoadingDialog().dismiss();
        LogUtils.logInfo("XU","微信充值魔豆"+mobi);
        if (mobi != null) {
            // Kept so queryPayResult can verify this order if the payment is later cancelled or
            // fails.
            orderId = mobi.getOrderID();
            //调取微信支付
            WxPayHelper.getInstance(this).pay(mobi.getmPay());

        }
    }

    @Override
    public void showAlipayRewardResult(ZFBRewardRespone respone) {
        if (respone != null) {
            orderId = respone.getOrderId();
            // Alipay reports its outcome through payCallback rather than through the broadcasts.
            AlipayHelper.getInstance(BalanceActivity.this).pay(respone.getPaySign(), payCallback);
        }
    }

    @Override
    public void showRechargeOrder(RewardResponeForMobi mobi) {
        if (mobi != null) {
            // Each new order id replaces the previous one, so only the latest order can be
            // verified.
            orderId = mobi.getOrderID();
            WxPayHelper.getInstance(this).pay(mobi.getmPay());
        }
    }

    @Override
    public void showAlipayRechargeOrder(ZFBRewardRespone respone) {

        getLoadingDialog().dismiss();
        LogUtils.logInfo("XU","支付宝充值魔豆 开始监听");
        if (respone != null) {
            LogUtils.logInfo("XU","支付宝反馈结果="+respone.toString());
            orderId = respone.getOrderId();
            AlipayHelper.getInstance(BalanceActivity.this).pay(respone.getPaySign(), payCallback);

        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showMessage(int code) {

        dismissLoadingDialog();
        // Code -3 gets the empty-data message; every other code gets the generic data error.
        if (code == -3) {
            LoadingDialog2.showMessage(this, getString(R.string.str_data_null), Prompt.WARNING);
        } else {
            LoadingDialog2.showMessage(this, getString(R.string.str_data_null_error), Prompt.WARNING);
        }

    }


    //===================================================逻辑===================================================


    AlipayHelper.AliPayCallback payCallback = new AlipayHelper.AliPayCallback() {
        @Override
        public void onSuccess() {

            // Both callbacks switch to the UI thread with runOnUiThread because they touch dialogs
            // and reload the page.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    //支付成功
                    getLoadingDialog().dismiss();
                    LoadingDialog2.showPaySuccess(BalanceActivity.this);

                    reloadPageData();

                }
            });

        }

        @Override
        public void onFailure(final int errorCode) {

            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    //支付失败

                    getLoadingDialog().dismiss();
                    LogUtils.logInfo("XU", "支付宝充值魔豆  异常:" + errorCode);
                    LoadingDialog2.showPayError(BalanceActivity.this, errorCode);
                    // Only goods payments are verified after an Alipay failure; a failed recharge
                    // just shows the error.
                    if (payMode == 1){
                        queryPayResult();
                    }
                }
            });

        }
    };

    //支付结果广播
    BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            // The wxpay branch passes 1 and the zfbpay branch passes 2 as the second argument of
            // the presenter calls.
            if ("wxpay".equals(intent.getAction())) {
                getLoadingDialog().show();


                if (payMode == 1) {         //打赏
                    // A goods payment sends the goodsId from the current selection plus the
                    // broadcast's address extra, which is null when the extra is absent.
                    String addressId = intent.getStringExtra("address");
                    presenter.payFeedback(goodsId, 1, addressId);
                } else {        //充值

                    // A recharge uses rechargePriceId, which defaults to the first option set in
                    // showBalancePage.
                    presenter.recharge(rechargePriceId, 1);
                }


            } else if ("zfbpay".equals(intent.getAction())) {    //支付宝充值成功广播

                getLoadingDialog().show();


                if (payMode == 1) {     //打赏

                    String addressId = intent.getStringExtra("address");

                    presenter.payFeedback(goodsId, 2, addressId);
                } else {            //充值
                    presenter.recharge(rechargePriceId, 2);
                }


            } else if ("pay_cancel".equals(intent.getAction())) {

                // Cancel and failure verify the stored orderId in either mode, unlike the Alipay
                // onFailure path, which does so only for goods.
                LoadingDialog2.showPayCancel(BalanceActivity.this);
                //支付取消
                queryPayResult();

            } else if ("pay_fail".equals(intent.getAction())) {

                LoadingDialog2.showPayFail(BalanceActivity.this);
                //支付失败
                queryPayResult();

            } else if ("pay_success".equals(intent.getAction())) {

                LoadingDialog2.showPaySuccess(BalanceActivity.this);
                //支付成功
               reloadPageData();

            }
        }
    };

    //支付失败确认接口
    private void queryPayResult() {
        // In recharge mode goodsId may still be null or hold an older selection, because only the
        // goods listener sets it.
        presenter.verifyPayment(orderId, goodsId);
    }


}
