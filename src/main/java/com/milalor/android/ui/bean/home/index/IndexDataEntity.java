package com.milalor.android.ui.bean.home.index;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 首页数据: the running-order flag, coupon and store counts around the position, and the banner.
 */
public class IndexDataEntity {
    @SerializedName("is_valid_order")
    boolean validOrder;
    @SerializedName("coupons_num")
    int couponsNum;
    @SerializedName("store_num")
    int storeNum;
    @SerializedName("banner")
    List<Banner> banner;

    public boolean isValidOrder() {
        return validOrder;
    }

    public int getCouponsNum() {
        return couponsNum;
    }

    public int getStoreNum() {
        return storeNum;
    }

    public List<Banner> getBanner() {
        return banner;
    }

    @Override
    public String toString() {
        return "IndexDataEntity{" +
                "validOrder=" + validOrder +
                ", couponsNum=" + couponsNum +
                ", storeNum=" + storeNum +
                ", banner=" + banner +
                '}';
    }

    /**
     * One banner item. type 2 opens a page in the app chosen by target (5 a discover post carried
     * in data, 8 the invitation share); type 1 is a link.
     */
    public static class Banner {
        @SerializedName("image")
        String image;
        @SerializedName("type")
        int type;
        @SerializedName("target")
        int target;
        @SerializedName("data")
        JsonObject mData;

        public String getImage() {
            return image;
        }

        public int getType() {
            return type;
        }

        public int getTarget() {
            return target;
        }

        public JsonObject getmData() {
            return mData;
        }

        @Override
        public String toString() {
            return "Banner{" +
                    "image='" + image + '\'' +
                    ", type=" + type +
                    ", target=" + target +
                    '}';
        }
    }
}
