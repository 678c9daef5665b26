/*
 * Read-only Gson model of the seven WeChat pay fields, each under the lowercase key the server
 * sends. Every field is kept as the string received.
 */
package com.milalor.android.ui.bean.home.personal.balance;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数 from the server, handed to the WeChat pay request by WxPayHelper.
 */
public class RewardRespone {
    @SerializedName("appid")
    String appId;
    @SerializedName("partnerid")
    String partnerId;
    @SerializedName("prepayid")
    String prepayId;
    /**
     * package is a Java keyword, so that JSON key maps to packageValue.
     */
    @SerializedName("package")
    String packageValue;
    @SerializedName("noncestr")
    String nonceStr;
    /**
     * Kept as a string, so no number parsing happens here.
     */
    @SerializedName("timestamp")
    String timeStamp;
    @SerializedName("sign")
    String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public String toString() {
        // Prints only the first three fields; the package, nonce, timestamp and sign never appear
        // in the output.
        return "RewardRespone{" +
                "appId='" + appId + '\'' +
                ", partnerId='" + partnerId + '\'' +
                ", prepayId='" + prepayId + '\'' +
                '}';
    }
}
