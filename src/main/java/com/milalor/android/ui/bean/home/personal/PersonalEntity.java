/*
 * Holds the personal-center data that Gson fills from one JSON object, mapping each key named in
 * @SerializedName onto a package-private field exposed through plain getters and setters. Being
 * Serializable, an instance can travel whole in an Intent or Bundle. No value is checked, so
 * absent keys leave numbers at zero, booleans false and strings null.
 */
package com.milalor.android.ui.bean.home.personal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 *
 * Description : 个人中心实体
 */

public class PersonalEntity implements Serializable{

    /**
     * The JSON key differs from the field name, so renaming the field is harmless but changing the
     * annotation value stops this field from being filled.
     */
    @SerializedName("coupons_num")
     int couponsNumber;
    /**
     * The incoming key is spelled integal, so the annotation must keep that spelling to match it.
     */
    @SerializedName("integal")
     int integal;
    @SerializedName("order_url")
    String orderUrl;
    /**
     * Held as a float, so a value such as 0.1 is stored only as the nearest float.
     */
    @SerializedName("balances")
    float balances;
    @SerializedName("gravatar_url")
    String gravatarUrl;

    @SerializedName("nickname")
    String nickname;

    /**
     * The getter is isBindWX and the setter setBindWX, without the is prefix.
     */
    @SerializedName("is_bind_wechat")
    boolean isBindWX;//是否绑定WX

    @SerializedName("is_bind_alipay")
    boolean isBindZFB;//是否绑定zfb

    @SerializedName("shops_url")
    String shopsUrl;

    public String getShopsUrl() {
        return shopsUrl;
    }

    public void setShopsUrl(String shopsUrl) {
        this.shopsUrl = shopsUrl;
    }

    public boolean isBindWX() {
        return isBindWX;
    }

    public void setBindWX(boolean bindWX) {
        isBindWX = bindWX;
    }

    public boolean isBindZFB() {
        return isBindZFB;
    }

    public void setBindZFB(boolean bindZFB) {
        isBindZFB = bindZFB;
    }

    public int getCouponsNumber() {
        return couponsNumber;
    }

    public void setCouponsNumber(int couponsNumber) {
        this.couponsNumber = couponsNumber;
    }

    public int getIntegal() {
        return integal;
    }

    public void setIntegal(int integal) {
        this.integal = integal;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public float getBalances() {
        return balances;
    }

    public void setBalances(float balances) {
        this.balances = balances;
    }

    public String getGravatarUrl() {
        return gravatarUrl;
    }

    public void setGravatarUrl(String gravatarUrl) {
        this.gravatarUrl = gravatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String toString() {
        // The label printed for isBindZFB reads isBingZFB, so searches in logs must use that text.
        return "PersonalEntity{" +
                "couponsNumber=" + couponsNumber +
                ", integal=" + integal +
                ", orderUrl='" + orderUrl + '\'' +
                ", balances=" + balances +
                ", gravatarUrl='" + gravatarUrl + '\'' +
                ", nickname='" + nickname + '\'' +
                ", isBindWX=" + isBindWX +
                ", isBingZFB=" + isBindZFB +
                ", shopsUrl='" + shopsUrl + '\'' +
                '}';
    }
}
