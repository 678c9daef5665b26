/*
 * Gson model of one county: an id and a name under the areaId and areaName keys, read through
 * getters.
 */
package com.milalor.android.ui.bean.city;

import com.google.gson.annotations.SerializedName;

/**
 * 区县, read from assets/address.txt.
 */
public class County {
    @SerializedName("areaId")
    String areaId;
    @SerializedName("areaName")
    String areaName;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
