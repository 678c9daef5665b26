/*
 * Holds an order's status as Gson reads it: order id, store name, price text, pay and discount
 * amounts and three time values. It shares most JSON keys with MassagingDataEntity, but keeps
 * currentTime and endTime as Strings rather than longs. It is Serializable instead of Parcelable
 * and has no image or click URL.
 */
package com.milalor.android.ui.bean.home.index.scanner;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderStateEntity implements Serializable {

    @SerializedName("orderId")
    String orderId;
    /**
     * Kept as text, so any arithmetic on it needs parsing first. MassagingDataEntity stores the
     * same key as a long.
     */
    @SerializedName("currentTime")
    String currentTime;

    /**
     * payMoney and preferentialMoney are floats, so an amount such as 0.1 is stored only
     * approximately in binary.
     */
    @SerializedName("payMoney")
    float payMoney;

    @SerializedName("storeName")
    String storeName;

    @SerializedName("priceExplain")
    String priceExplain;

    /**
     * Also text, like currentTime; payTime is the third time value and is a String in both this
     * class and MassagingDataEntity.
     */
    @SerializedName("endTime")
    String endTime;

    @SerializedName("preferentialMoney")
    float preferentialMoney;

    @SerializedName("payTime")
    String payTime;

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public float getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(float payMoney) {
        this.payMoney = payMoney;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getPriceExplain() {
        return priceExplain;
    }

    public void setPriceExplain(String priceExplain) {
        this.priceExplain = priceExplain;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public float getPreferentialMoney() {
        return preferentialMoney;
    }

    public void setPreferentialMoney(float preferentialMoney) {
        this.preferentialMoney = preferentialMoney;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        // Lists every field for logging, with string values in quotes.
        return "OrderStateEntity{" +
                "currentTime='" + currentTime + '\'' +
                ", payMoney=" + payMoney +
                ", storeName='" + storeName + '\'' +
                ", priceExplain='" + priceExplain + '\'' +
                ", endTime='" + endTime + '\'' +
                ", preferentialMoney=" + preferentialMoney +
                ", payTime='" + payTime + '\'' +
                ", orderId='" + orderId + '\'' +
                '}';
    }
}
