/*
 * Gson model of the points response: a total and a list of records, each with an id, time, amount
 * and description. Both levels read the amount from the key integal. setList lets a caller replace
 * the record list.
 */
package com.milalor.android.ui.bean.home.personal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 积分: the user's points and one page of point records.
 */
public class IntegralEntity {
    /**
     * The key is spelled integal to match the JSON. Renaming it here breaks the mapping, and the
     * value stays 0.
     */
    @SerializedName("integal")
    int mIntegral;
    /**
     * Nothing initialises the list, so it is null when the response lacks the key.
     */
    @SerializedName("list")
    List<IntegralRecord> list;

    public int getmIntegral() {
        return mIntegral;
    }

    public List<IntegralRecord> getList() {
        return list;
    }

    public void setList(List<IntegralRecord> list) {
        this.list = list;
    }

    /**
     * Includes each record's own toString, so the output grows with the list.
     */
    @Override
    public String toString() {
        return "IntegralEntity{" +
                "mIntegral=" + mIntegral +
                ", list=" + list +
                '}';
    }

    /**
     * 积分记录
     */
    public static class IntegralRecord {
        @SerializedName("id")
        String mId;
        @SerializedName("time")
        String mTime;
        @SerializedName("integal")
        int mIntegral;
        @SerializedName("description")
        String mDescription;

        public String getmId() {
            return mId;
        }

        public String getmTime() {
            return mTime;
        }

        public int getmIntegral() {
            return mIntegral;
        }

        public String getmDescription() {
            return mDescription;
        }

        @Override
        public String toString() {
            return "IntegralRecord{" +
                    "mId='" + mId + '\'' +
                    ", mTime='" + mTime + '\'' +
                    ", mIntegral=" + mIntegral +
                    ", mDescription='" + mDescription + '\'' +
                    '}';
        }
    }
}
