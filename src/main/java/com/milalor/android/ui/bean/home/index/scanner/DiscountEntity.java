/*
 * Describes one purchasable price option that Gson reads from upper-case JSON keys: a sale price,
 * an amount under MOBI, a discount and a price id. The isSelect flag has no SerializedName, starts
 * false and changes through setSelect. The class is not Serializable, unlike
 * PayDataEntity.Recharge, which reads the same four keys.
 */
package com.milalor.android.ui.bean.home.index.scanner;

import com.google.gson.annotations.SerializedName;

public class DiscountEntity {
    @SerializedName("SALE_PRICE")
    private float mPrice;
    @SerializedName("MOBI")
    private float mExchangePrice;
    @SerializedName("DISCOUNT")
    float mDiscount;

    @SerializedName("RECHARGE_PRICE_ID")
    String priceId;

    boolean isSelect;

    public float getmPrice() {
        return mPrice;
    }

    public void setmPrice(float mPrice) {
        this.mPrice = mPrice;
    }

    public float getmExchangePrice() {
        return mExchangePrice;
    }

    public void setmExchangePrice(float mExchangePrice) {
        this.mExchangePrice = mExchangePrice;
    }

    public float getmDiscount() {
        return mDiscount;
    }

    public void setmDiscount(float mDiscount) {
        this.mDiscount = mDiscount;
    }

    public String getPriceId() {
        return priceId;
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        return "DiscountEntity{" +
                "mPrice=" + mPrice +
                ", mExchangePrice=" + mExchangePrice +
                ", mDiscount=" + mDiscount +
                ", priceId='" + priceId + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
