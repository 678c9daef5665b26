/*
 * Carries order data: order id, store name, price text, pay and discount amounts, start and end
 * times as longs, a pay time string, and an image URL and click URL. It can be filled by Gson, by
 * the full constructor or from a Parcel. It implements Parcelable so Android can pass it between
 * components. writeToParcel flattens the fields, and CREATOR rebuilds them in the same fixed
 * order. PackageEntity extends it, so Gson also reads these keys for that class.
 */
package com.milalor.android.ui.bean.home.index.scanner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MassagingDataEntity implements Parcelable,Cloneable{

    /**
     * Gson parses this value as a long here, whereas OrderStateEntity reads the same key as a
     * String.
     */
    @SerializedName("currentTime")
    long currentTime;

    @SerializedName("payMoney")
    float payMoney;

    @SerializedName("storeName")
    String storeName;
    @SerializedName("priceExplain")
    String priceExplain;
    @SerializedName("endTime")
    long endTime;

    @SerializedName("preferentialMoney")
    float preferentialMoney;

    @SerializedName("payTime")
    String payTime;
    @SerializedName("orderId")
    String orderId;

    @SerializedName("imgUrl")
    String imgUrl;
    @SerializedName("clickUrl")
    String clickUrl;


    /**
     * CREATOR calls this constructor before assigning each field, and Gson can use it to build
     * instances.
     */
    public MassagingDataEntity(){}

    /**
     * Sets all ten fields at once. The argument order follows field declaration, not parcel order.
     */
    public MassagingDataEntity(long currentTime, float payMoney, String storeName, String priceExplain, long endTime, float preferentialMoney, String payTime, String orderId, String imgUrl, String clickUrl) {
        this.currentTime = currentTime;
        this.payMoney = payMoney;
        this.storeName = storeName;
        this.priceExplain = priceExplain;
        this.endTime = endTime;
        this.preferentialMoney = preferentialMoney;
        this.payTime = payTime;
        this.orderId = orderId;
        this.imgUrl = imgUrl;
        this.clickUrl = clickUrl;
    }

    @Override
    public String toString() {
        return "MassagingDataEntity{" +
                "currentTime=" + currentTime +
                ", payMoney=" + payMoney +
                ", storeName='" + storeName + '\'' +
                ", priceExplain='" + priceExplain + '\'' +
                ", endTime=" + endTime +
                ", preferentialMoney=" + preferentialMoney +
                ", payTime='" + payTime + '\'' +
                ", orderId='" + orderId + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", clickUrl='" + clickUrl + '\'' +
                '}';
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public float getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(float payMoney) {
        this.payMoney = payMoney;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setPreferentialMoney(float preferentialMoney) {
        this.preferentialMoney = preferentialMoney;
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

    public long getEndTime() {
        return endTime;
    }

    public float getPreferentialMoney() {
        return preferentialMoney;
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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(currentTime);
        dest.writeLong(endTime);
        dest.writeFloat(payMoney);
        dest.writeFloat(preferentialMoney);
        dest.writeString(storeName);
        dest.writeString(priceExplain);
        dest.writeString(payTime);
        dest.writeString(orderId);
        dest.writeString(imgUrl);
        dest.writeString(clickUrl);
    }

    /**
     * Android locates the Parcelable creator by the static field name CREATOR.
     */
    public static final Parcelable.Creator<MassagingDataEntity> CREATOR = new Parcelable.Creator<MassagingDataEntity>() {
        @Override
        public MassagingDataEntity createFromParcel(Parcel source) {
            // Example: a parcel written with currentTime 100 and endTime 200 is read back in that
            // order, so currentTime gets 100 and endTime gets 200. Swapping the two reads would
            // swap the values silently, because both are longs.
            MassagingDataEntity entity = new MassagingDataEntity();
            entity.currentTime = source.readLong();
            entity.endTime = source.readLong();
            entity.payMoney = source.readFloat();
            entity.preferentialMoney = source.readFloat();
            entity.storeName = source.readString();

            entity.priceExplain = source.readString();
            entity.payTime = source.readString();
            entity.orderId = source.readString();
            entity.imgUrl = source.readString();
            entity.clickUrl = source.readString();

            return entity;
        }

        @Override
        public MassagingDataEntity[] newArray(int size) {
            // Supplies typed arrays for Parcel to fill with parceled entities.
            return new MassagingDataEntity[size];
        }
    };

}
