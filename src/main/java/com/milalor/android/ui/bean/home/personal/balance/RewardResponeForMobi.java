/*
 * Receives the order produced by submitting a recharge: its id, an integer pay type and a nested
 * pay object. The empty PayResponse subclass gives that object the same fields as RewardRespone.
 */
package com.milalor.android.ui.bean.home.personal.balance;

import com.google.gson.annotations.SerializedName;

/**
 *
 * Description : 提交充值得到的订单实体，根据类型来区别走什么支付
 */

public class RewardResponeForMobi {

    @SerializedName("order_id")
    String orderID;
    @SerializedName("pay_type")
    int mPayType;
    /**
     * Gson builds this as PayResponse, so the fields inherited from RewardRespone are filled from
     * the pay object.
     */
    @SerializedName("pay")
    PayResponse mPay;

    /**
     * 和奖励的返回一致
     */
    public static class PayResponse extends RewardRespone{

    }

    public String getOrderID() {

        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setmPayType(int mPayType) {
        this.mPayType = mPayType;
    }

    public void setmPay(PayResponse mPay) {
        this.mPay = mPay;
    }

    public int getmPayType() {

        return mPayType;
    }

    public PayResponse getmPay() {
        return mPay;
    }
}
