/*
 * Holds a payment response whose pay value is an object. Gson reads pay_type, uxToken, order_id
 * and pay, and builds pay as a PayData. PayData adds nothing to RewardRespone, so it takes all its
 * fields from that class. PayResponeZFBEntity has the same keys but reads pay as a String.
 */
package com.milalor.android.ui.bean.home.index.scanner;

import com.google.gson.annotations.SerializedName;
import com.milalor.android.ui.bean.home.personal.balance.RewardRespone;

import java.io.Serializable;

public class PayResponeWXEntity implements Serializable {

    @SerializedName("pay_type")
    int payType;
    /**
     * uxToken and orderId start as empty strings, so an instance made with new returns "" rather
     * than null until set.
     */
    @SerializedName("uxToken")
    String uxToken = "";

    @SerializedName("order_id")
    String orderId = "";
    @SerializedName("pay")
    PayData pay;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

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

    /**
     * The accessors are named getPays and setPays while the field and key are pay. Gson maps by
     * field, so renaming the accessors does not change parsing.
     */
    public PayData getPays() {
        return pay;
    }

    public void setPays(PayData data) {
        this.pay = data;
    }

    @Override
    public String toString() {
        return "PayResponeWXEntity{" +
                "payType=" + payType +
                ", uxToken='" + uxToken + '\'' +
                ", orderId='" + orderId + '\'' +
                ", pay=" + pay +
                '}';
    }

    public static class PayData extends RewardRespone  implements Serializable {


    }

}
