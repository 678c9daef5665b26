/*
 * Holds a payment response with the same keys as PayResponeWXEntity, but reads pay as a plain
 * String instead of an object. No field has a default, so absent string keys stay null and an
 * absent pay_type stays 0.
 */
package com.milalor.android.ui.bean.home.index.scanner;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayResponeZFBEntity implements Serializable {
    @SerializedName("pay_type")
    int payType;
    @SerializedName("uxToken")
    String uxToken;

    @SerializedName("order_id")
    String orderId;
    /**
     * Gson needs a JSON string under this key, and an object here fails to parse.
     */
    @SerializedName("pay")
    String pay;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getUxToken() {
        return uxToken;
    }

    public void setUxToken(String uxToken) {
        this.uxToken = uxToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    @Override
    public String toString() {
        return "PayResponeZFBEntity{" +
                "payType=" + payType +
                ", uxToken='" + uxToken + '\'' +
                ", orderId='" + orderId + '\'' +
                ", pay='" + pay + '\'' +
                '}';
    }
}
