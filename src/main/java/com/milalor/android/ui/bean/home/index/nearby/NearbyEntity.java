/*
 * Holds a nearby-shops response that Gson fills from JSON: one banner image URL and a list of shop
 * records, each matched by the keys in the SerializedName annotations. Both the outer class and
 * the nested ShopEntityData implement Serializable. Java serialization needs that for every object
 * reached through the list, so an instance can be written whole. The accessors only read and write
 * fields and do no checking, so a missing JSON key leaves its field null or zero.
 */
package com.milalor.android.ui.bean.home.index.nearby;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NearbyEntity implements Serializable {

    /**
     * Gson matches on the annotation key, so the m prefix on the Java name has no effect on
     * parsing.
     */
    @SerializedName("bannerImageUrl")
    private String mBannerImageUrl;
    /**
     * Stays null rather than empty when the response has no list key, so check it before
     * iterating.
     */
    @SerializedName("list")
    private List<ShopEntityData> mShopList;

    public String getmBannerImageUrl() {
        return mBannerImageUrl;
    }

    public void setmBannerImageUrl(String mBannerImageUrl) {
        this.mBannerImageUrl = mBannerImageUrl;
    }

    public List<ShopEntityData> getmShopList() {
        return mShopList;
    }

    public void setmShopList(List<ShopEntityData> mShopList) {
        this.mShopList = mShopList;
    }

    @Override
    public String toString() {
        return "NearbyEntity{" +
                "mBannerImageUrl='" + mBannerImageUrl + '\'' +
                ", mShopList=" + mShopList +
                '}';
    }

    /**
     * One shop entry. Its fields are package-private, so code in this package can read them
     * without the getters.
     */
    public static class ShopEntityData implements Serializable {

        @SerializedName("address")
        String mAddress;

        /**
         * Distance is a float while the coordinates are doubles, and Gson converts each JSON
         * number into the declared type.
         */
        @SerializedName("distance")
        float mDistance;

        @SerializedName("longitude")
        double mLongitude;

        @SerializedName("latitude")
        double latitude;

        @SerializedName("store_name")
        String mShopName;

        @SerializedName("store_id")
        String storeId;

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getmShopName() {
            return mShopName;
        }

        public void setmShopName(String mShopName) {
            this.mShopName = mShopName;
        }

        public String getmAddress() {
            return mAddress;
        }

        public void setmAddress(String mAddress) {
            this.mAddress = mAddress;
        }

        public float getmDistance() {
            return mDistance;
        }

        public void setmDistance(float mDistance) {
            this.mDistance = mDistance;
        }

        public double getmLongitude() {
            return mLongitude;
        }

        public void setmLongitude(double mLongitude) {
            this.mLongitude = mLongitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        @Override
        public String toString() {
            return "NearbyEntity{" +
                    "mShopName='" + mShopName + '\'' +
                    ", mAddress='" + mAddress + '\'' +
                    ", mDistance=" + mDistance +
                    ", mLongitude=" + mLongitude +
                    ", latitude=" + latitude +
                    '}';
        }
    }
}
