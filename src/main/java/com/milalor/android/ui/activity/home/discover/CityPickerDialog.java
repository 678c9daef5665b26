/*
 * Bottom-anchored dialog with three linked wheels for choosing a province, then a city in that
 * province, then a county in that city. The province list is copied in once, while the city and
 * county lists are cleared and refilled in place whenever a higher wheel settles. The wheel
 * adapters read those same lists by index, so a wheel must be invalidated after its list changes.
 * Changes on the province or city wheel are debounced by 50 ms through a Handler before the lower
 * lists are rebuilt. On Done, each wheel's current index is mapped back into its list and the
 * three entries go to the listener.
 */
package com.milalor.android.ui.activity.home.discover;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.milalor.android.R;
import com.milalor.android.ui.bean.city.City;
import com.milalor.android.ui.bean.city.County;
import com.milalor.android.ui.bean.city.Province;
import com.milalor.android.utils.citypicker.adapter.WheelTextAdapter;
import com.milalor.android.utils.citypicker.wheel.OnWheelChangedListener;
import com.milalor.android.utils.citypicker.wheel.OnWheelClickListener;
import com.milalor.android.utils.citypicker.wheel.WheelView;
import com.milalor.android.utils.helper.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市 分类选择
 */
public class CityPickerDialog extends Dialog {

    /**
     * Looked up in initWheels, which must run after setContentView; showSelection, the Done
     * handler and the change handler all rely on these being set.
     */
    WheelView provinceWheel, cityWheel, countyWheel;

    /**
     * Backing lists shared with the adapters; cities and counties are cleared and refilled, never
     * replaced, so the adapters always read the current contents.
     */
    private ArrayList<Province> provinces = new ArrayList<>();
    private ArrayList<City> cities = new ArrayList<>();
    private ArrayList<County> counties = new ArrayList<>();

    WheelTextAdapter provinceAdapter;
    WheelTextAdapter cityAdapter;
    WheelTextAdapter countyAdapter;

    private Activity activity;

    /**
     * The province list is copied, so later changes to the caller's list do not reach the wheels.
     * Any of the three selections may be null, and then the first entry at that level is shown.
     */
    public CityPickerDialog(Activity activity, List<Province> list, Province selectProvince, City selectCity, County selectCounty, final OnCitySelectedListener listener) {
        super(activity);
        this.activity = activity;

        //set dialog attr
        getWindow().requestFeature(Window.FEATURE_NO_TITLE); //require before setContentView
        getWindow().setGravity(Gravity.BOTTOM);
        // A fully transparent window background, so only the inflated layout is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        getWindow().setWindowAnimations(R.style.PopupPayPickerAnim);
        //set view
        View mView = getLayoutInflater().inflate(R.layout.dialog_city_picker, null);
        // The content width is the display width in pixels, so the sheet spans the whole screen.
        int wmWidth = this.activity.getWindowManager().getDefaultDisplay().getWidth();
        super.setContentView(mView, new ViewGroup.LayoutParams(wmWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        // Order matters: provinces must be filled before the adapters report their counts, and
        // showSelection must follow initWheels because it positions the wheels.
        provinces.addAll(list);
        initWheels();
        showSelection(selectProvince, selectCity, selectCounty);
        //set listener
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Each lookup uses the wheel's current index into the matching list, and the
                    // size check gives null for an empty list instead of an index error. For a
                    // province with no cities, cities holds one blank City, so the listener
                    // receives that object rather than null.
                    Province province = provinces.size() > 0 ? provinces.get(provinceWheel.getCurrentItem()) : null;
                    City city = cities.size() > 0 ? cities.get(cityWheel.getCurrentItem()) : null;
                    County county = counties.size() > 0 ? counties.get(countyWheel.getCurrentItem()) : null;

                    listener.onCitySelected(province, city, county);
                }
                // The dialog closes after Done whether or not a listener was supplied.
                dismiss();
            }
        });

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnCitySelectedListener {
        void onCitySelected(Province province, City city, County county);
    }

    /**
     * Fills the city and county lists for the given selection and places all three wheels without
     * animation. Matching is by equal getAreaId values, so the passed objects need not be the same
     * instances as the list entries. An id that is not found leaves that index at 0.
     */
    private void showSelection(Province province, City city, County county) {
        int provinceIndex = 0, cityIndex = 0, countyIndex = 0;

        if (province != null) {
            for (int i = 0; i < provinces.size(); i++) {
                if (provinces.get(i).getAreaId().equals(province.getAreaId())) {
                    provinceIndex = i;
                    break;
                }
            }
        } else {
            // With no province given, the first province is used to fill the lower lists.
            province = provinces.get(provinceIndex);
        }

        cities.clear();
        cities.addAll(province.getCities());

        // An empty city list gets one blank City, so the wheel has a row and the county step below
        // has a city to read.
        if (cities.size() == 0) {
            city = new City();
            cities.add(city);
        } else if (city != null) {
            for (int i = 0; i < cities.size(); i++) {
                if (cities.get(i).getAreaId().equals(city.getAreaId())) {
                    cityIndex = i;
                    break;
                }
            }
        } else {
            city = cities.get(cityIndex);
        }

        counties.clear();
        // Counties are taken from whichever city the branches above left: the blank placeholder,
        // the caller's city, or the first list entry.
        counties.addAll(city.getCounties());

        if (counties.size() == 0) {
            counties.add(new County());
        } else if (county != null) {
            for (int i = 0; i < counties.size(); i++) {
                if (counties.get(i).getAreaId().equals(county.getAreaId())) {
                    countyIndex = i;
                    break;
                }
            }
        } else {
            county = counties.get(countyIndex);
        }


        LogUtils.formatWithCaller("provinceItem:" + provinceIndex + ",cityItem:" + cityIndex + " ,countyItem" + countyIndex);

        provinceWheel.setCurrentItem(provinceIndex, false);
        cityWheel.setCurrentItem(cityIndex, false);
        countyWheel.setCurrentItem(countyIndex, false);
    }

    /**
     * Binds the three wheels to adapters that read the shared lists, shows five non-cyclic rows on
     * each, and wires the tap and change listeners.
     */
    private void initWheels() {
        provinceWheel = (WheelView) findViewById(R.id.provinceWheel);
        cityWheel = (WheelView) findViewById(R.id.citiesWheel);
        countyWheel = (WheelView) findViewById(R.id.countiesWheel);

        provinceAdapter = new WheelTextAdapter(activity, R.layout.wheel_text) {
            @Override
            public int getItemsCount() {
                return provinces.size();
            }

            @Override
            protected CharSequence getItemText(int index) {
                return provinces.get(index).getAreaName();
            }
        };

        cityAdapter = new WheelTextAdapter(activity, R.layout.wheel_text) {
            @Override
            public int getItemsCount() {
                return cities.size();
            }

            @Override
            protected CharSequence getItemText(int index) {
                return cities.get(index).getAreaName();
            }
        };

        countyAdapter = new WheelTextAdapter(activity, R.layout.wheel_text) {
            @Override
            public int getItemsCount() {
                return counties.size();
            }

            @Override
            protected CharSequence getItemText(int index) {
                return counties.get(index).getAreaName();
            }
        };

        provinceWheel.setViewAdapter(provinceAdapter);
        provinceWheel.setCyclic(false);
        provinceWheel.setVisibleItems(5);

        cityWheel.setViewAdapter(cityAdapter);
        cityWheel.setCyclic(false);
        cityWheel.setVisibleItems(5);

        countyWheel.setViewAdapter(countyAdapter);
        countyWheel.setCyclic(false);
        countyWheel.setVisibleItems(5);

        // One click listener is shared by all three wheels. Tapping a row other than the current
        // one scrolls to it with a 500 ms animation, and tapping the current row does nothing.
        OnWheelClickListener listener = new OnWheelClickListener() {
            @Override
            public void onItemClicked(WheelView wheel, int itemIndex) {
                if (itemIndex != wheel.getCurrentItem()) {
                    wheel.setCurrentItem(itemIndex, true, 500);
                }
            }
        };

        provinceWheel.addClickingListener(listener);
        cityWheel.addClickingListener(listener);
        countyWheel.addClickingListener(listener);

        // Each change cancels any pending message 11 and posts a new one 50 ms later. During a
        // fast scroll through rows 3, 4 and 5 inside that window, only row 5 rebuilds the city
        // list.
        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                handler.removeMessages(11);
                Message msg = Message.obtain();
                msg.what = 11;
                msg.arg1 = newValue;
                handler.sendMessageDelayed(msg, 50);
            }
        });

        // Same debounce for the city wheel under code 12. The county wheel has no change listener
        // because no other list depends on it.
        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                handler.removeMessages(12);
                Message msg = Message.obtain();
                msg.what = 12;
                msg.arg1 = newValue;
                handler.sendMessageDelayed(msg, 50);
            }
        });
    }

    /**
     * The no-argument Handler binds to the creating thread's Looper. It rebuilds the lower lists
     * from the wheel index carried in arg1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Messages that arrive after dismissal are dropped, so hidden wheels are not rebuilt.
            if (!isShowing()) return;

            switch (msg.what) {
                case 11: {
                    // On a province change, the city list is refilled from the chosen province
                    // (one blank City if it has none), and then both lower wheels reset to row 0.
                    cities.clear();

                    cities.addAll(provinces.get(msg.arg1).getCities());
                    if (cities.size() == 0) {
                        cities.add(new City());
                    }

                    // invalidateWheel(true) makes the wheel pick up the refilled list before its
                    // position is reset.
                    cityWheel.invalidateWheel(true);
                    cityWheel.setCurrentItem(0, false);

                    counties.clear();

                    counties.addAll(cities.get(0).getCounties());

                    countyWheel.invalidateWheel(true);
                    countyWheel.setCurrentItem(0, false);
                    break;
                }
                case 12: {

                    // On a city change, only the county list depends on the city, so only it is
                    // refilled from the city at arg1 and reset to row 0.
                    counties.clear();

                    counties.addAll(cities.get(msg.arg1).getCounties());

                    countyWheel.invalidateWheel(true);
                    countyWheel.setCurrentItem(0, false);
                    break;
                }
            }
        }
    };
}
