/*
 * Lets the user enter or edit a delivery address and send it to an AddressPresenter. initData
 * reads an optional address from the intent and starts loading the province list from a bundled
 * asset off the main thread; configViews switches to edit mode and fills the form when an address
 * was passed. The city picker fills the shared addressEntity with region codes and names, and
 * saveAddress adds the typed name, phone and detail and calls the presenter's create or modify
 * method. The presenter replies through the AddressView callbacks, which close the loading dialog
 * and, on success, post the address on EventBus and finish.
 */
package com.milalor.android.ui.activity.home.discover;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.milalor.android.R;
import com.milalor.android.ui.bean.city.City;
import com.milalor.android.ui.bean.city.County;
import com.milalor.android.ui.bean.city.Province;
import com.milalor.android.ui.bean.home.discover.AddressEntity;
import com.milalor.android.ui.mvp.contract.discover.AddressContract;
import com.milalor.android.ui.presenter.discover2.AddressPresenter;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.utils.helper.PhoneValidator;
import com.milalor.android.widget.activity.BaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddAddressActivity extends BaseActivity implements AddressContract.AddressView {
    @BindView(R.id.mEtContactsName)
    EditText mETName;
    @BindView(R.id.mEtContactsAddress)
    EditText mETAddress;
    @BindView(R.id.mEtContactsPhone)
    EditText mETPhone;
    @BindView(R.id.mEtContactsArea)
    TextView mTvArea;
    @BindView(R.id.mBtnSave)
    Button mBtnSave;

    /**
     * saveAddress branches only on MODIFY and CREATE; with any other mode it shows the loading
     * dialog and sends nothing.
     */
    enum Mode {
        MODIFY,CREATE,DELETE,QUERY
    }

    /**
     * Starts as CREATE and is switched to MODIFY in configViews when an address arrived in the
     * intent.
     */
    private Mode mode = Mode.CREATE;

    @Override
    public void initToolBar() {
        setTitle(getString(R.string.str_select_adress));
    }

    /**
     * One object is shared by the picker, saveAddress and showAddressList: it comes from the
     * intent extra or is created lazily by whichever of the picker or save runs first, and it is
     * what gets posted after a successful save.
     */
    private AddressEntity addressEntity;

    @Override
    public void initData(Bundle savedInstanceState) {
        LogUtils.formatWithCaller("bundle == null? " + (savedInstanceState == null));
        // With no extra this stays null and the screen works in create mode.
        addressEntity = getIntent().getParcelableExtra("USER_ADDRESS_KEY");
        presenter.attachView(this);
        loadProvinces();
    }

    @Override
    public void configViews() {
        setTranslucentStatus(true);
        // configViews expects initData to have run first, since that is where addressEntity is
        // set.
        if (addressEntity != null) {
            mode = Mode.MODIFY;
            mETName.setText(addressEntity.getmUserName());
            mETAddress.setText(addressEntity.getmDetail());
            mETPhone.setText(addressEntity.getmUserPhone());
            // The region names are joined with no separator, e.g. names P, C and D show as PCD,
            // while the picker writes them with spaces.
            StringBuilder sb = new StringBuilder();
            sb.append(TextUtils.isEmpty(addressEntity.getmProvinceName()) ? "" : addressEntity.getmProvinceName())
                    .append(TextUtils.isEmpty(addressEntity.getmCityName()) ? "" : addressEntity.getmCityName())
                    .append(TextUtils.isEmpty(addressEntity.getmAreaName()) ? "" : addressEntity.getmAreaName());
            mTvArea.setText(sb);
            mBtnSave.setText("修改");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_adress;
    }

    AddressPresenter presenter = new AddressPresenter();


    private List<Province> provinces;

    /**
     * Gates pickCity: it is false until the first load reaches onNext or onError, and after that
     * pickCity either opens the picker or reloads.
     */
    private boolean provincesLoaded = false;

    private void loadProvinces() {
        Observer<List<Province>> observer = new Observer<List<Province>>() {
            @Override
            public void onCompleted() {
                provincesLoaded = true;
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                // An error still marks loading as finished, so a later pickCity sees an empty list
                // and starts a reload instead of waiting forever.
                provincesLoaded = true;
                dismissLoadingDialog();
            }

            @Override
            public void onNext(List<Province> provinces) {
                onProvincesLoaded(provinces);
            }

            public void onProvincesLoaded(List<Province> result) {
                provinces = result;
                // a reload started from pickCity opens the picker right away
                if (provincesLoaded) {
                    showCityPicker();
                }
                provincesLoaded = true;
                dismissLoadingDialog();
            }
        };
        Observable.create(new Observable.OnSubscribe<List<Province>>() {
            @Override
            public void call(Subscriber<? super List<Province>> subscriber) {
                readProvinces(subscriber);
            }

            // Runs on a background thread and emits the whole list once through onNext.
            public void readProvinces(Subscriber<? super List<Province>> subscriber) {
                List<Province> addrList = new ArrayList<>();
                InputStream inputStream = null;
                try {
                    inputStream = mContext.getResources().getAssets().open("address.txt");
                    // The asset is read into a single buffer sized from available(), then decoded
                    // as UTF-8 and parsed as a JSON array.
                    int length = inputStream.available();
                    byte[] buffer = new byte[length];
                    inputStream.read(buffer);
                    String result = EncodingUtils.getString(buffer, "UTF-8");
                    JSONArray jsonArray = new JSONArray(result);
                    Gson gson = new Gson();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is parsed on its own, so a malformed entry is logged and
                        // skipped while the rest are kept; an array of three with a bad second
                        // entry yields two provinces.
                        try {
                            addrList.add(gson.fromJson(jsonArray.getString(i), Province.class));
                        } catch (Exception e) {
                            LogUtils.logDebug("AddAddressActivity", e.getMessage());
                            e.printStackTrace();
                        }
                    }
                    subscriber.onNext(addrList);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }


    /**
     * Opens the picker on the loaded provinces with no initial selection and writes the choice
     * into both the area label and addressEntity.
     */
    private void showCityPicker() {
        dismissLoadingDialog();
        CityPickerDialog cityPickerDialog = new CityPickerDialog(this,
                provinces, null, null, null,new CityPickerDialog.OnCitySelectedListener() {
            @Override
            public void onCitySelected(Province province, City city, County county) {
                // The label joins the non-null names with single spaces, e.g. province P, city C
                // and no county gives "P C".
                StringBuilder sb = new StringBuilder();
                sb.append(
                        province != null && province.getAreaName() != null ? province.getAreaName() : "")
                        .append(city != null && city.getAreaName() != null ? " " + city.getAreaName() : "")
                        .append(county != null && county.getAreaName() != null ? " " + county.getAreaName() : "");

                // Creating the entity here lets a new address keep the chosen codes before
                // saveAddress runs.
                if (addressEntity == null) {
                    addressEntity = new AddressEntity();
                }
                // Only non-empty ids and names overwrite the entity, so a level the picker leaves
                // blank keeps any value loaded from the intent.
                if (province != null) {
                    if (!TextUtils.isEmpty(province.getAreaId())) {
                        addressEntity.setmProvinceCode(province.getAreaId());
                    }
                    if (!TextUtils.isEmpty(province.getAreaName())) {
                        addressEntity.setmProvinceName(province.getAreaName());
                    }
                }
                if (city != null) {
                    if (!TextUtils.isEmpty(city.getAreaId())) {
                        addressEntity.setmCityCode(city.getAreaId());
                    }
                    if (!TextUtils.isEmpty(city.getAreaName())) {
                        addressEntity.setmCityName(city.getAreaName());
                    }
                }

                if (county != null) {
                    if (!TextUtils.isEmpty(county.getAreaId())) {
                        addressEntity.setmAreaCode(county.getAreaId());
                    }
                    if (!TextUtils.isEmpty(county.getAreaName())) {
                        addressEntity.setmAreaName(county.getAreaName());
                    }
                }


                mTvArea.setText(sb);
            }
        });
        cityPickerDialog.show();
    }

    /**
     * Runs only after validateForm passes; the typed fields are copied onto addressEntity, so they
     * sit next to the region data set by the picker or the intent.
     */
    @OnClick(R.id.mBtnSave)
    void saveAddress() {
        if (validateForm()) {
            // The dialog is closed again in showAddressList on success or showMessage on failure.
            showLoadingDialog();
            if (this.addressEntity == null) {
                this.addressEntity = new AddressEntity();
            }
            this.addressEntity.setmDetail(mETAddress.getText().toString());
            this.addressEntity.setmUserPhone(mETPhone.getText().toString());
            this.addressEntity.setmUserName(mETName.getText().toString());
            if (this.mode == Mode.MODIFY) {
                presenter.submitAddress(addressEntity);
            } else if (this.mode == Mode.CREATE) {
                presenter.saveAddress(addressEntity);
            }
        }
    }

    /**
     * Has three outcomes: while the first load is running it shows a message; after a load that
     * left no provinces it reloads, and onProvincesLoaded opens the picker; otherwise it opens the
     * picker at once.
     */
    @OnClick(R.id.add_address_city_picker)
    void pickCity() {
        LogUtils.logDebug("AddAddressActivity", "pickCity");
        if (!provincesLoaded) {
            showSimpleText("当前正在加载城市列表，请稍后尝试");
        } else {
            if (provinces == null || provinces.size() == 0) {
                showLoadingDialog();
                loadProvinces();
            } else {
                showCityPicker();
            }
        }
    }

    @OnClick(R.id.mBtnCancel)
    void cancel() {
        finish();
    }


    /**
     * The phone is checked first and fails with its own message; the other three fields share one
     * message, e.g. a valid phone with an empty name returns false after a single prompt.
     */
    private boolean validateForm() {
        boolean flag = true;
        if (TextUtils.isEmpty(mETPhone.getText()) || !PhoneValidator.isPhoneNumber(mETPhone.getText().toString())) {
            showSimpleText("请输入正确的手机号码");
            return false;
        }
        if (TextUtils.isEmpty(mETAddress.getText())) {
            flag = false;
        }
        if (TextUtils.isEmpty(mETName.getText())) {
            flag = false;
        }
        // The area label is non-empty only after configViews filled it from a passed address or
        // the picker set it.
        if (TextUtils.isEmpty(mTvArea.getText())) {
            flag = false;
        }
        if (!flag) {
            showSimpleText("请输入完整信息");
        }
        return flag;
    }

    /**
     * A single saved address goes down the same success path as a list; the argument is not used.
     */
    @Override
    public void showAddress(AddressEntity addressEntity) {
        showAddressList(null);
    }

    @Override
    public void showAddressList(List<AddressEntity> addressEntities) {
        LogUtils.formatWithCaller("修改成功");
        dismissLoadingDialog();
        // Posts this screen's addressEntity, the object just edited, not anything the presenter
        // returned.
        EventBus.getDefault().post(addressEntity);
        finish();
    }

    @Override
    public void showDefaultAddressList(List<AddressEntity> addressEntities) {

    }

    /**
     * Every message code is treated as a failed save.
     */
    @Override
    public void showMessage(int message) {
        dismissLoadingDialog();
        showSimpleText("保存失败");
    }

    @Override
    public void hideLoading() {

    }

}
