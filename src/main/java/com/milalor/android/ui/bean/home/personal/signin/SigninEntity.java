/*
 * Holds the sign-in state parsed by Gson: whether sign-in is already done, the current day count
 * and the points total. Each value is read through accessors that keep the m prefix in their
 * names.
 */
package com.milalor.android.ui.bean.home.personal.signin;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 *
 * Description : 签到实体
 */

public class SigninEntity implements Serializable{

    @SerializedName("is_sign")
    private boolean mIsSignin; //是否已经签到过
    @SerializedName("current_sign_day")
    private int mSigninCount;//签到天数
    @SerializedName("integal")
    private int mIntegral;//积分



    /**
     * The boolean getter is named ismIsSignin, so any lookup by method name must use that exact
     * form.
     */
    public boolean ismIsSignin() {
        return mIsSignin;
    }

    public void setmIsSignin(boolean mIsSignin) {
        this.mIsSignin = mIsSignin;
    }

    public int getmSigninCount() {
        return mSigninCount;
    }

    public void setmSigninCount(int mSigninCount) {
        this.mSigninCount = mSigninCount;
    }

    public int getmIntegral() {
        return mIntegral;
    }

    public void setmIntegral(int mIntegral) {
        this.mIntegral = mIntegral;
    }

    @Override
    public String toString() {
        return "SigninEntity{" +
                "mIsSignin=" + mIsSignin +
                ", mSigninCount=" + mSigninCount +
                ", mIntegral=" + mIntegral +
                '}';
    }
}
