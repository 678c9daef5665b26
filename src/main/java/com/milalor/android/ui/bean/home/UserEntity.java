/*
 * Holds one user's account data for Gson to fill from the JSON keys is_bind_wechat, name, phone,
 * password and sms_id. It is Serializable, so the whole object can be stored or passed as one
 * value. LoginPresenter receives one from checkAccountCode, posts it on EventBus and hands it to
 * its view.
 */
package com.milalor.android.ui.bean.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Title: UserEntity
 */
public class UserEntity implements Serializable{


    /**
     * The instance is built through the default constructor, so when the key is absent the flag
     * stays false.
     */
    @SerializedName("is_bind_wechat")
    boolean isBindWeChat;
    @SerializedName("name")
    String mName;

    @SerializedName("phone")
    String mTelphone;

    @SerializedName("password")
    String mPassword;

    @SerializedName("sms_id")
    String mMsmId;


	String token;

    public boolean isBindWeChat() {
        return isBindWeChat;
    }

    public void setBindWeChat(boolean bindWeChat) {
        isBindWeChat = bindWeChat;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmTelphone() {
        return mTelphone;
    }

    public void setmTelphone(String mTelphone) {
        this.mTelphone = mTelphone;
    }

    public String getmPassword() {
        return mPassword;
    }

    public void setmPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    public String getmMsmId() {
        return mMsmId;
    }

    public void setmMsmId(String mMsmId) {
        this.mMsmId = mMsmId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void saveUserInfo(){
    }


    @Override
    public String toString() {
        // Every string field is wrapped in single quotes, so a null field prints as 'null' and an
        // empty one as ''.
        return "UserEntity{" +
                "isBindWeChat=" + isBindWeChat +
                ", mName='" + mName + '\'' +
                ", mTelphone='" + mTelphone + '\'' +
                ", mPassword='" + mPassword + '\'' +
                ", mMsmId='" + mMsmId + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
