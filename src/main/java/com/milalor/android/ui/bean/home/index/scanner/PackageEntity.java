/*
 * Extends MassagingDataEntity with a token, a chair id, a store id and a list of price packages
 * read from priceList. Gson fills the inherited order fields and these from one JSON object. Each
 * Packages entry holds a package id, unit, explanation, recommend and coupons text, a float
 * amount, an int time value and an activity id. The class adds Serializable on top of the
 * inherited Parcelable, and the nested Packages is Serializable too.
 */
package com.milalor.android.ui.bean.home.index.scanner;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PackageEntity extends MassagingDataEntity implements Serializable {

    /**
     * The payment responses PayResponeWXEntity and PayResponeZFBEntity read a key of the same
     * name.
     */
    @SerializedName("uxToken")
    String uxToken;

    public String getUxToken() {
        return uxToken;
    }

    public void setUxToken(String uxToken) {
        this.uxToken = uxToken;
    }

    @SerializedName("armchairId")
    String armchairId;

    @SerializedName("storeId")
    String storeId;

    /**
     * Null when the key is absent. Otherwise Gson builds each element of the JSON array as a
     * Packages.
     */
    @SerializedName("priceList")
    List<Packages> list;


    public String getArmchairId() {
        return armchairId;
    }

    public void setArmchairId(String armchairId) {
        this.armchairId = armchairId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public List<Packages> getList() {
        return list;
    }

    public void setList(List<Packages> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Prints only this class's four fields, not the inherited order fields.
        return "PackageEntity{" +
                "uxToken='" + uxToken + '\'' +
                ", armchairId='" + armchairId + '\'' +
                ", storeId='" + storeId + '\'' +
                ", list=" + list +
                '}';
    }

    /**
     * One price package. All fields are package-private and are read by key from each priceList
     * element.
     */
    public static class Packages implements Serializable {
        /**
         * The JSON key packageid fills a field named packageName, so getPackageName returns that
         * id value.
         */
        @SerializedName("packageid")
        String packageName;
        @SerializedName("unit")
        String unit;

        @SerializedName("explain")
        String explain;
        @SerializedName("recommend")
        String recommend;
        @SerializedName("coupons")
        String coupons;


        /**
         * feelmoney is a float and feeltime is an int, so Gson fails to parse a fractional JSON
         * number under feeltime.
         */
        @SerializedName("feelmoney")
        float feelmoney;
        @SerializedName("feeltime")
        int feeltime;
        @SerializedName("activityid")
        String activityID;


        public String getActivityID() {
            return activityID;
        }

        public void setActivityID(String activityID) {
            this.activityID = activityID;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getRecommend() {
            return recommend;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public String getCoupons() {
            return coupons;
        }

        public void setCoupons(String coupons) {
            this.coupons = coupons;
        }


        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }


        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public float getFeelmoney() {
            return feelmoney;
        }

        public void setFeelmoney(float feelmoney) {
            this.feelmoney = feelmoney;
        }

        public int getFeeltime() {
            return feeltime;
        }

        public void setFeeltime(int feeltime) {
            this.feeltime = feeltime;
        }

        @Override
        public String toString() {
            // Wraps even the numeric values in quotes in its output.
            return "PackageEntity{" +
                    "activityID='" + activityID + '\'' +
                    ", unit='" + unit + '\'' +
                    ", recommend='" + recommend + '\'' +
                    ", coupons='" + coupons + '\'' +
                    ", packageName='" + packageName + '\'' +
                    ", feelmoney='" + feelmoney + '\'' +
                    ", explain='" + explain + '\'' +
                    ", feeltime='" + feeltime + '\'' +
                    '}';
        }
    }
}
