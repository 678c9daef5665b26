package com.milalor.android.ui.bean.home.personal.balance;

import com.google.gson.annotations.SerializedName;

/**
 * 支付宝订单: the order id and the signed order string handed to Alipay, the same keys as
 * PayResponeZFBEntity.
 */
public class ZFBRewardRespone {
    @SerializedName("order_id")
    String orderId;
    @SerializedName("pay")
    String paySign;

    public String getOrderId() {
        return orderId;
    }

    public String getPaySign() {
        return paySign;
    }

    @Override
    public String toString() {
        return "ZFBRewardRespone{" +
                "orderId='" + orderId + '\'' +
                ", paySign='" + paySign + '\'' +
                '}';
    }
}
