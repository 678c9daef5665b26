/*
 * Models one coupon as Gson reads it from JSON: name, id, code id, reduce amount, type text, begin
 * and end times and a numeric state. It is Serializable so it can be passed whole. getmExpireData
 * combines two fields instead of returning one, and isExpire derives a flag from state.
 */
package com.milalor.android.ui.bean.home.index.scanner;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponEntity implements Serializable {

    @SerializedName("name")
    private String mName;

    /**
     * Has no SerializedName, so Gson fills it only from a JSON key spelled mImagePath; otherwise
     * it is set through setmImagePath.
     */
    private String mImagePath;
    @SerializedName("end_time")
    private String mExpireData;
    @SerializedName("id")
    private String mCoupontID;
    @SerializedName("reduce_cost")
    private float mMoney;

    @SerializedName("coupons_id")
    private String couponCodeId;

    public String getCouponCodeId() {
        return couponCodeId;
    }

    public void setCouponCodeId(String couponCodeId) {
        this.couponCodeId = couponCodeId;
    }

    @SerializedName("type_describe")
    private String mType;

    @SerializedName("begin_time")
    private String mBeginTime;
    @SerializedName("state")
    private int state;

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmImagePath() {
        return mImagePath;
    }

    public void setmImagePath(String mImagePath) {
        this.mImagePath = mImagePath;
    }

    // Returns the validity range: begin time followed by end time
    public String getmExpireData() {
        // Example: begin "A" and end "B" give "A  -  B", with two spaces on each side, and a null
        // begin time prints as the text null. setmExpireData stores only the end time, so passing
        // this getter's result back into it would nest the range.
        return mBeginTime + "  -  " + mExpireData;
    }

    public void setmExpireData(String mExpireData) {
        this.mExpireData = mExpireData;
    }

    public float getmMoney() {
        return mMoney;
    }

    public void setmMoney(float mMoney) {
        this.mMoney = mMoney;
    }

    public String getmCoupontID() {
        return mCoupontID;
    }

    public void setmCoupontID(String mCoupontID) {
        this.mCoupontID = mCoupontID;
    }

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public String getmBeginTime() {
        return mBeginTime;
    }

    public void setmBeginTime(String mBeginTime) {
        this.mBeginTime = mBeginTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isExpire() {
        // True only when state equals 4. Every other value gives false, including the default 0
        // when the key is absent.
        return state == 4;
    }

    @Override
    public String toString() {
        return "CouponEntity{" +
                "mCoupontID='" + mCoupontID + '\'' +

                ", mName='" + mName + '\'' +
                ", mImagePath='" + mImagePath + '\'' +
                ", mExpireData='" + mExpireData + '\'' +
                ", mMoney='" + mMoney + '\'' +

                '}';
    }
}
