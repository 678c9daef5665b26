/*
 * Carries the balance page's data as one Gson-parsed object: the current balance, a list of
 * Recharge options and a list of NominateGoods items. Both nested classes are static and
 * Serializable, so the whole tree can be passed between screens. Recharge keys are upper-case
 * while goods keys are snake_case, each bound only by its @SerializedName value. NominateGoods
 * also holds a selection flag kept by the app, which has no annotation.
 */
package com.milalor.android.ui.bean.home.personal.balance;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 *
 * Description : 余额页面初始化数据实体
 */

public class BalancePageDataEntity implements Serializable {

    @SerializedName("balance")
    private float balance;// 首行余额

    /**
     * Stays null when the key is absent, since Gson then assigns nothing, so callers should check
     * it before iterating.
     */
    @SerializedName("rechargeList")
    private List<Recharge> rechargeList;

    /**
     * The field name differs from its accessors, getNominateGoods and setNominateGoods, and from
     * the toString label; only the annotation decides which JSON key fills it.
     */
    @SerializedName("nominateGoods")
    private List<NominateGoods> goodsList;

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public List<Recharge> getRechargeList() {
        return rechargeList;
    }

    public void setRechargeList(List<Recharge> recharge) {
        this.rechargeList = recharge;
    }

    public List<NominateGoods> getNominateGoods() {
        return goodsList;
    }

    public void setNominateGoods(List<NominateGoods> nominateGoods) {
        this.goodsList = nominateGoods;
    }

    @Override
    public String toString() {
        return "BalancePageDataEntity{" +
                "balance=" + balance +
                ", rechargeList=" + rechargeList +
                ", nominateGoods=" + goodsList +
                '}';
    }

    /**
     * 充值现金或赠送摩豆
     */
    public static class Recharge implements Serializable {
        /**
         * Recharge fields are package-private and read through getters; the three amounts are
         * floats, so a price such as 9.9 is held as the nearest float.
         */
        @SerializedName("DISCOUNT")//折扣
        float discount;

        @SerializedName("MOBI")//赠送摩豆
        float mobi;

        /**
         * Kept as a String, not a number, so leading zeros or non-digit characters in the
         * identifier survive parsing.
         */
        @SerializedName("RECHARGE_PRICE_ID")//vip价格ID
        String rechargePriceID;

        @SerializedName("SALE_PRICE")//售价
        float salePrice;

        public float getDiscount() {
            return discount;
        }

        public void setDiscount(float discount) {
            this.discount = discount;
        }

        public float getMobi() {
            return mobi;
        }

        public void setMobi(float mobi) {
            this.mobi = mobi;
        }

        public String getRechargePriceID() {
            return rechargePriceID;
        }

        public void setRechargePriceID(String rechargePriceID) {
            this.rechargePriceID = rechargePriceID;
        }

        public float getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(float salePrice) {
            this.salePrice = salePrice;
        }

        @Override
        public String toString() {
            return "Recharge{" +
                    "discount=" + discount +
                    ", mobi=" + mobi +
                    ", rechargePriceID='" + rechargePriceID + '\'' +
                    ", salePrice=" + salePrice +
                    '}';
        }
    }

    public static class NominateGoods implements Serializable{
        @SerializedName("goods_goto_url")
        String goodsUrl;
        @SerializedName("goods_name")
        String goodsName;
        @SerializedName("mobi_num")
        float mobiNum;//赠送的摩豆
        @SerializedName("goods_recharge_price")
        float goodsRechargePrice;//现金
        /**
         * goods_url fills goodsImgUrl, goods_goto_url fills goodsUrl and goods_img_url fills
         * goodsImgUrl2, so the field names do not follow the keys; check the annotation before
         * choosing a getter.
         */
        @SerializedName("goods_url")
        String goodsImgUrl;

        @SerializedName("find_goods_id")
        String goodsId;

        @SerializedName("goods_img_url")
        String goodsImgUrl2;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsImgUrl2() {
            return goodsImgUrl2;
        }

        public void setGoodsImgUrl2(String goodsImgUrl2) {
            this.goodsImgUrl2 = goodsImgUrl2;
        }

        /**
         * Gson would still fill this from a JSON key named exactly isSelect; otherwise it stays
         * false until setSelect is called.
         */
        boolean isSelect;//非网络数据，自己使用

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getGoodsUrl() {
            return goodsUrl;
        }

        public void setGoodsUrl(String goodsUrl) {
            this.goodsUrl = goodsUrl;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public float getMobiNum() {
            return mobiNum;
        }

        public void setMobiNum(float mobiNum) {
            this.mobiNum = mobiNum;
        }

        public float getGoodsRechargePrice() {
            return goodsRechargePrice;
        }

        public void setGoodsRechargePrice(float goodsRechargePrice) {
            this.goodsRechargePrice = goodsRechargePrice;
        }

        public String getGoodsImgUrl() {
            return goodsImgUrl;
        }

        public void setGoodsImgUrl(String goodsImgUrl) {
            this.goodsImgUrl = goodsImgUrl;
        }

        @Override
        public String toString() {
            // Includes isSelect, so logs show the local selection state next to the parsed fields.
            return "NominateGoods{" +
                    "goodsUrl='" + goodsUrl + '\'' +
                    ", goodsName='" + goodsName + '\'' +
                    ", mobiNum=" + mobiNum +
                    ", goodsRechargePrice=" + goodsRechargePrice +
                    ", goodsImgUrl='" + goodsImgUrl + '\'' +
                    ", goodsImgUrl2='" + goodsImgUrl2 + '\'' +
                    ", isSelect=" + isSelect +
                    '}';
        }
    }
}
