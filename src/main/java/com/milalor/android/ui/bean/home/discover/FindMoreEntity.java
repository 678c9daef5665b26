/*
 * Describes one goods item in a list: Gson fills its fields from keys such as find_goods_id,
 * goods_img_url and praise_count. As a Parcelable it can travel inside an Intent or Bundle.
 * writeToParcel and the Parcel constructor handle the same twelve fields in the same order, and
 * CREATOR rebuilds instances from that stream through the constructor. A new field must go into
 * both at the same position, or every later value is read from the wrong slot.
 */
package com.milalor.android.ui.bean.home.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @Title: FindMoreEntity
 * @Package com.milalor.android.ui.bean.home.discover
 */
public class FindMoreEntity implements Parcelable{

    /**
     * The false initialiser stays in place when the JSON has no is_praise key, because Gson builds
     * the object through the no-argument constructor.
     */
    @SerializedName("is_praise")
    private boolean mIsAwesomed = false;

    @SerializedName("find_goods_id")
    private String mId;

    @SerializedName("goods_img_url")
    private String mImagePath;

    @SerializedName("goods_describe")
    private String mDescription;

    @SerializedName("praise_count")
    private int mAwesomeCount;

    @SerializedName("goods_goto_url")
    private String mDetailUrl;

    @SerializedName("goods_shop_url")
    private String mShopUrl;

    /**
     * This and the next two floats are written and read one after another in the order price,
     * exchange price, mobi. Swapping any two of them on only one side swaps their values silently.
     */
    @SerializedName("goods_current_price")
    private float mPrice;

    @SerializedName("goods_recharge_price")
    private float mExchangePrice;
    @SerializedName("mobi_num")
    private float mobi;
    @SerializedName("goods_name")
    private String mGoodName;
    /**
     * This field is filled from goods_url, a different key from goods_img_url, which fills
     * mImagePath.
     */
    @SerializedName("goods_url")
    private String mItemSmallImage;

    public FindMoreEntity() {
    }

    /**
     * Reads fields strictly in the order writeToParcel wrote them, since a Parcel has no field
     * names.
     */
    protected FindMoreEntity(Parcel in) {
        // The flag travels as one byte: 1 reads back as true and 0 as false.
        mIsAwesomed = in.readByte() != 0;
        mId = in.readString();
        mImagePath = in.readString();
        mDescription = in.readString();
        mAwesomeCount = in.readInt();
        mDetailUrl = in.readString();
        mShopUrl = in.readString();
        mPrice = in.readFloat();
        mExchangePrice = in.readFloat();
        mobi = in.readFloat();
        mGoodName = in.readString();
        mItemSmallImage = in.readString();
    }

    public String getmItemSmallImage() {
        return mItemSmallImage;
    }

    public void setmItemSmallImage(String mItemSmallImage) {
        this.mItemSmallImage = mItemSmallImage;
    }

    public String getmGoodName() {
        return mGoodName;
    }

    public void setmGoodName(String mGoodName) {
        this.mGoodName = mGoodName;
    }

    public float getMobi() {
        return mobi;
    }

    public void setMobi(float mobi) {
        this.mobi = mobi;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as byte 1 or 0, and the constructor turns any nonzero byte back
        // into true.
        dest.writeByte((byte) (mIsAwesomed ? 1 : 0));
        dest.writeString(mId);
        dest.writeString(mImagePath);
        dest.writeString(mDescription);
        dest.writeInt(mAwesomeCount);
        dest.writeString(mDetailUrl);
        dest.writeString(mShopUrl);
        dest.writeFloat(mPrice);
        dest.writeFloat(mExchangePrice);
        dest.writeFloat(mobi);
        dest.writeString(mGoodName);
        dest.writeString(mItemSmallImage);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR when unparcelling, so it must keep that
     * name.
     */
    public static final Creator<FindMoreEntity> CREATOR = new Creator<FindMoreEntity>() {
        @Override
        public FindMoreEntity createFromParcel(Parcel in) {
            return new FindMoreEntity(in);
        }

        @Override
        public FindMoreEntity[] newArray(int size) {
            // Returns an array of the given size whose slots are all null.
            return new FindMoreEntity[size];
        }
    };

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmImagePath() {
        return mImagePath;
    }

    public void setmImagePath(String mImagePath) {
        this.mImagePath = mImagePath;
    }

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public int getmAwesomeCount() {
        return mAwesomeCount;
    }

    public void setmAwesomeCount(int mAwesomeCount) {
        this.mAwesomeCount = mAwesomeCount;
    }

    public String getmDetailUrl() {
        return mDetailUrl;
    }

    public void setmDetailUrl(String mDetailUrl) {
        this.mDetailUrl = mDetailUrl;
    }

    public String getmShopUrl() {
        return mShopUrl;
    }

    public void setmShopUrl(String mShopUrl) {
        this.mShopUrl = mShopUrl;
    }

    public float getmPrice() {
        return mPrice;
    }

    public void setmPrice(float mPrice) {
        this.mPrice = mPrice;
    }

    public float getmExchangePrice() {
        return mExchangePrice;
    }

    public void setmExchangePrice(float mExchangePrice) {
        this.mExchangePrice = mExchangePrice;
    }

    public boolean ismIsAwesomed() {
        return mIsAwesomed;
    }

    public void setmIsAwesomed(boolean mIsAwesomed) {
        this.mIsAwesomed = mIsAwesomed;
    }


    /**
     * Lists ten of the twelve fields, ending with mobi; mGoodName and mItemSmallImage are not
     * printed.
     */
    @Override
    public String toString() {
        return "FindMoreEntity{" +
                "mIsAwesomed=" + mIsAwesomed +
                ", mId='" + mId + '\'' +
                ", mImagePath='" + mImagePath + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mAwesomeCount=" + mAwesomeCount +
                ", mDetailUrl='" + mDetailUrl + '\'' +
                ", mShopUrl='" + mShopUrl + '\'' +
                ", mPrice=" + mPrice +
                ", mExchangePrice=" + mExchangePrice +
                ", mobi=" + mobi +
                '}';
    }

}
