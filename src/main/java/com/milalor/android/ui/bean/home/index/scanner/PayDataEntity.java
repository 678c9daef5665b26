/*
 * Holds payment data read by Gson: a balance, the amount to pay and a list of recharge options.
 * Each Recharge reads the same upper-case keys as DiscountEntity plus PRICE_EXPLAIN, and adds a
 * selection flag set in code. Both classes are Serializable, so the object and its list can be
 * passed whole.
 */
package com.milalor.android.ui.bean.home.index.scanner;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PayDataEntity implements Serializable {


    /**
     * balance and payMoney are separate floats, and this class does no comparison or arithmetic on
     * them.
     */
    @SerializedName("balance")
    float balance;

    @SerializedName("payMoney")
    float payMoney;
    /**
     * Null when the key is absent, while an empty JSON array gives an empty list.
     */
    @SerializedName("rechargeList")
    List<Recharge> rechargeList;

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public float getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(float payMoney) {
        this.payMoney = payMoney;
    }

    public List<Recharge> getRechargeList() {
        return rechargeList;
    }

    public void setRechargeList(List<Recharge> rechargeList) {
        this.rechargeList = rechargeList;
    }

    @Override
    public String toString() {
        return "PayDataEntity{" +
                "balance=" + balance +
                ", payMoney=" + payMoney +
                ", rechargeList=" + rechargeList +
                '}';
    }

    /**
     * One recharge option with package-private fields.
     */
    public static class Recharge implements Serializable {
        @SerializedName("RECHARGE_PRICE_ID")
        String rechargeID;
        @SerializedName("MOBI")
        float mobi;

        @SerializedName("DISCOUNT")
        float discount;

        @SerializedName("SALE_PRICE")
        float salePrice;

        /**
         * Key PRICE_EXPLAIN, read back through getPriceExplan.
         */
        @SerializedName("PRICE_EXPLAIN")
        String priceExplan;

        /**
         * Has no SerializedName, so it starts false and changes only through setSelect or a JSON
         * key named isSelect.
         */
        boolean isSelect;

        public String getPriceExplan() {
            return priceExplan;
        }

        public void setPriceExplan(String priceExplan) {
            this.priceExplan = priceExplan;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getRechargeID() {
            return rechargeID;
        }

        public void setRechargeID(String rechargeID) {
            this.rechargeID = rechargeID;
        }

        public float getMobi() {
            return mobi;
        }

        public void setMobi(float mobi) {
            this.mobi = mobi;
        }

        public float getDiscount() {
            return discount;
        }

        public void setDiscount(float discount) {
            this.discount = discount;
        }

        public float getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(float salePrice) {
            this.salePrice = salePrice;
        }

        @Override
        public String toString() {
            // Prints the id and the three amounts.
            return "Recharge{" +
                    "rechargeID='" + rechargeID + '\'' +
                    ", mobi=" + mobi +
                    ", discount=" + discount +
                    ", salePrice=" + salePrice +
                    '}';
        }
    }
}
