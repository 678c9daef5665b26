package com.milalor.android.ui.bean.city;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份 with its cities, one entry of the JSON array in assets/address.txt.
 */
public class Province {
    @SerializedName("areaId")
    String areaId;
    @SerializedName("areaName")
    String areaName;
    @SerializedName("cities")
    List<City> cities = new ArrayList<>();

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<City> getCities() {
        return cities;
    }
}
