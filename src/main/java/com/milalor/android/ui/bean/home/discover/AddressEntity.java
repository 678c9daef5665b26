/*
 * Holds one address as ten string fields, filled by Gson from the server keys, by setters from a
 * form, or from a Parcel. writeToParcel and the Parcel constructor handle the fields in the same
 * order. getMap turns the fields that are set into a key/value map under the same keys that Gson
 * reads.
 */
package com.milalor.android.ui.bean.home.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * 收货地址. Passed to AddAddressActivity as a Parcelable and sent to save_address and
 * modify_address as query parameters through getMap().
 */
public class AddressEntity implements Parcelable {
    @SerializedName("user_address_id")
    String mId;
    @SerializedName("user_name")
    String mUserName;
    @SerializedName("user_phone")
    String mUserPhone;
    @SerializedName("detail")
    String mDetail;
    @SerializedName("province_code")
    String mProvinceCode;
    @SerializedName("province_name")
    String mProvinceName;
    @SerializedName("city_code")
    String mCityCode;
    @SerializedName("city_name")
    String mCityName;
    @SerializedName("area_code")
    String mAreaCode;
    @SerializedName("area_name")
    String mAreaName;

    /**
     * An empty address for a form to fill through the setters; every field starts null.
     */
    public AddressEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Reordering either side without the other
     * shifts every later field into the wrong slot, for example the user name into mId.
     */
    protected AddressEntity(Parcel in) {
        mId = in.readString();
        mUserName = in.readString();
        mUserPhone = in.readString();
        mDetail = in.readString();
        mProvinceCode = in.readString();
        mProvinceName = in.readString();
        mCityCode = in.readString();
        mCityName = in.readString();
        mAreaCode = in.readString();
        mAreaName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not used because every field is a plain string. Null fields are written too,
        // and readString gives them back as null.
        dest.writeString(mId);
        dest.writeString(mUserName);
        dest.writeString(mUserPhone);
        dest.writeString(mDetail);
        dest.writeString(mProvinceCode);
        dest.writeString(mProvinceName);
        dest.writeString(mCityCode);
        dest.writeString(mCityName);
        dest.writeString(mAreaCode);
        dest.writeString(mAreaName);
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    /**
     * The Parcelable contract requires this static CREATOR to rebuild instances on the receiving
     * side.
     */
    public static final Creator<AddressEntity> CREATOR = new Creator<AddressEntity>() {
        @Override
        public AddressEntity createFromParcel(Parcel in) {
            return new AddressEntity(in);
        }

        @Override
        public AddressEntity[] newArray(int size) {
            return new AddressEntity[size];
        }
    };

    /**
     * The request parameters under the JSON keys; unset fields are left out, as a query map takes
     * no null values.
     */
    public Map<String, String> getMap() {
        // A new map is built on each call, so a caller may change it without touching this object.
        Map<String, String> map = new HashMap<>();
        // There is no setter for mId, so an address filled only through the setters gives no
        // user_address_id entry.
        put(map, "user_address_id", mId);
        put(map, "user_name", mUserName);
        put(map, "user_phone", mUserPhone);
        put(map, "detail", mDetail);
        put(map, "province_code", mProvinceCode);
        put(map, "province_name", mProvinceName);
        put(map, "city_code", mCityCode);
        put(map, "city_name", mCityName);
        put(map, "area_code", mAreaCode);
        put(map, "area_name", mAreaName);
        return map;
    }

    /**
     * Only null values are skipped; an empty string is still added, so detail "" yields the key
     * detail with an empty value.
     */
    private static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    public String getmId() {
        return mId;
    }

    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getmUserPhone() {
        return mUserPhone;
    }

    public void setmUserPhone(String mUserPhone) {
        this.mUserPhone = mUserPhone;
    }

    public String getmDetail() {
        return mDetail;
    }

    public void setmDetail(String mDetail) {
        this.mDetail = mDetail;
    }

    /**
     * The three codes have setters but no getters. They leave the object only through getMap, the
     * Parcel and Gson.
     */
    public void setmProvinceCode(String mProvinceCode) {
        this.mProvinceCode = mProvinceCode;
    }

    public String getmProvinceName() {
        return mProvinceName;
    }

    public void setmProvinceName(String mProvinceName) {
        this.mProvinceName = mProvinceName;
    }

    public void setmCityCode(String mCityCode) {
        this.mCityCode = mCityCode;
    }

    public String getmCityName() {
        return mCityName;
    }

    public void setmCityName(String mCityName) {
        this.mCityName = mCityName;
    }

    public void setmAreaCode(String mAreaCode) {
        this.mAreaCode = mAreaCode;
    }

    public String getmAreaName() {
        return mAreaName;
    }

    public void setmAreaName(String mAreaName) {
        this.mAreaName = mAreaName;
    }
}
