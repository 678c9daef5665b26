package com.milalor.android.ui.bean.city;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市 with its counties; CityPickerDialog adds an empty City when a province has none, so the
 * list is never null.
 */
public class City {
    @SerializedName("areaId")
    String areaId;
    @SerializedName("areaName")
    String areaName;
    @SerializedName("counties")
    List<County> counties = new ArrayList<>();

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<County> getCounties() {
        return counties;
    }
}
