/*
 * Shows a bottom-anchored payment sheet with the amount and, when dialogType is 1, a delivery
 * address, and reports the chosen payment method through a local broadcast. onCreate reads
 * dialogType, rewardMoney and PAY_POPUP_TYPE from the launching intent, sets which views are
 * visible, and attaches an AddressPresenter; every onResume asks the presenter to load addresses.
 * The presenter's callbacks showDefaultAddressList and showMessage set addressLoaded and the
 * address views. showDefaultAddressList also sets addressId, which the payment handlers require
 * when dialogType is 1. Address edits can also arrive as AddressEntity events from EventBus, which
 * is registered in onCreate and unregistered in onDestroy.
 */
package com.milalor.android.ui.activity.home.index.scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.milalor.android.R;
import com.milalor.android.ui.mvp.contract.discover.AddressContract;
import com.milalor.android.ui.activity.home.discover.AddAddressActivity;
import com.milalor.android.ui.bean.home.discover.AddressEntity;
import com.milalor.android.ui.presenter.discover2.AddressPresenter;
import com.milalor.android.utils.helper.DialogUtils;
import com.milalor.android.utils.helper.LogUtils;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayPopupActivity extends Activity implements AddressContract.AddressView {
    Unbinder unbinder;
    @BindView(R.id.popup_pay_money)
    TextView popupPayMoney;
    @BindView(R.id.mItemAddAdress)
    LinearLayout mItemAddAdress;
    @BindView(R.id.mBtnCancel)
    Button mBtnCancel;
    @BindView(R.id.popup_pay_header_layout)
    LinearLayout mPriceHeaderLayout;
    @BindView(R.id.popup_pay_address)
    TextView mTvAddress;
    @BindView(R.id.pay_popup_contact_name)
    TextView mTvContactName;
    @BindView(R.id.pay_popup_telephone)
    TextView mTvTelePhone;
    @BindView(R.id.mLayoutDefault)
    RelativeLayout mLayoutDefault;
    @BindView(R.id.mLayoutShowInfo)
    RelativeLayout mLayoutShowInfo;
    @BindView(R.id.mTxtError)
    TextView mTxtError;


    /**
     * 1 means the payment needs a delivery address; any other value shows only the price header.
     */
    private int dialogType = 0;
    /**
     * Amount shown in the sheet. onCreate replaces it with the rewardMoney extra, which also
     * defaults to 1.00.
     */
    private float rewardMoney = 1.00f;
    /**
     * -1 when the extra is absent; only the value 2 changes anything, by hiding the empty-address
     * layout.
     */
    private int payPopupType;
    DecimalFormat format;
    /**
     * Id of the first default address returned by the presenter. It stays null until one is
     * loaded, and while it is null payment is blocked when dialogType is 1.
     */
    String addressId;

    private AddressEntity address;
    AddressPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_pay);

        // Widens the window to the screen width and pins it to the bottom, so the activity appears
        // as a bottom sheet.
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().gravity = Gravity.BOTTOM;

        // 注册EventBus
        EventBus.getDefault().register(this);

        // Binding must follow setContentView, because the binder looks up views in the layout just
        // set, and the visibility calls below need these fields.
        unbinder = ButterKnife.bind(this);

        dialogType = getIntent().getIntExtra("dialogType", 0);
        // Example: dialogType 1 shows the add-address item and the empty-address layout until a
        // default address arrives; dialogType 0 hides both and shows the price header.
        if (dialogType == 1) {
            mItemAddAdress.setVisibility(View.VISIBLE);
            mLayoutDefault.setVisibility(View.VISIBLE);
        } else {
            mLayoutDefault.setVisibility(View.GONE);
            mItemAddAdress.setVisibility(View.GONE);
            mPriceHeaderLayout.setVisibility(View.VISIBLE);
        }
        rewardMoney = getIntent().getFloatExtra("rewardMoney", 1.00f);

        payPopupType = getIntent().getIntExtra("PAY_POPUP_TYPE", -1);
        // This runs after the dialogType branch, so type 2 hides the empty-address layout even
        // when dialogType is 1.
        if (payPopupType == 2) {
            mLayoutDefault.setVisibility(View.GONE);
        }

        // The pattern always gives two decimals and at least one integer digit: 1f prints "1.00",
        // 0.5f prints "0.50", and 1234.5f prints "1234.50".
        format = new DecimalFormat("##0.00");
        String price = format.format(rewardMoney);
        popupPayMoney.setText(price);

        // The presenter is attached last, after all views are bound, because its callbacks write
        // to those views.
        presenter = new AddressPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the address after the user returns from
        // AddAddressActivity.
        presenter.loadAddressList();
    }

    @OnClick(R.id.popup_pay_weixin)
    void weixinPay() {
        // When dialogType is 1 and addressId is null, the error text is shown and the sheet stays
        // open. Otherwise the "wxpay" action is broadcast locally, carrying the address id when
        // one is required, and the sheet closes.
        if (dialogType == 1) {
            if (addressId == null) {
                mTxtError.setVisibility(View.VISIBLE);
            } else {
                mTxtError.setVisibility(View.GONE);
                Intent intent = new Intent("wxpay");
                intent.putExtra("address", addressId);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                finish();
            }
        } else {
            mTxtError.setVisibility(View.GONE);
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("wxpay"));
            finish();
        }
    }


    @OnClick(R.id.popup_pay_zfb)
    void zhifubaoPay() {
        // Follows the same rules as weixinPay, but with the "zfbpay" action.
        if (dialogType == 1) {
            if (addressId == null) {
                mTxtError.setVisibility(View.VISIBLE);
            } else {
                mTxtError.setVisibility(View.GONE);
                Intent intent = new Intent("zfbpay");
                intent.putExtra("address", addressId);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                finish();
            }
        } else {
            mTxtError.setVisibility(View.GONE);
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("zfbpay"));
            finish();
        }
    }

    @OnClick(R.id.mBtnCancel)
    void onClick() {
        finish();
    }

    @OnClick(R.id.edit_address)
    public void editAddress() {
        doAddAdress();
    }

    @OnClick(R.id.mLayoutDefault)
    public void doAddAdress() {
        // Until the presenter has answered, a "checking" message is shown instead of opening the
        // address screen. When an address is known it is passed as a parcelable so the next screen
        // receives it; otherwise that screen gets no extras.
        if (addressLoaded) {
            Intent intent = new Intent();
            intent.setClass(this, AddAddressActivity.class);
            if (address != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("USER_ADDRESS_KEY", address);
                intent.putExtras(bundle);
            }
            startActivity(intent);
        } else {
            DialogUtils.showMessageDialog(this, "正在检测...");
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * Set by showDefaultAddressList and by showMessage for states 0 and 2; only doAddAdress reads
     * it.
     */
    boolean addressLoaded = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressChanged(AddressEntity address) {
        // Only the displayed fields and address change here. addressId keeps the value from
        // showDefaultAddressList, so the id sent with a payment comes from the last presenter
        // load.
        mTvAddress.setText(formatAddress(address));
        mTvContactName.setText(address.getmUserName());
        mTvTelePhone.setText(address.getmUserPhone());
        this.address = address;
    }

    @OnClick(R.id.mLayoutShowInfo)
    public void editShownAddress() {
        doAddAdress();
    }

    private String formatAddress(AddressEntity entity) {
        StringBuilder sb = new StringBuilder();
        // Parts are joined with no separator, and empty or null parts are skipped: province "P",
        // city null, area "A" and detail "D" give "PAD".
        sb.append(!TextUtils.isEmpty(entity.getmProvinceName()) ? entity.getmProvinceName() : "");
        sb.append(!TextUtils.isEmpty(entity.getmCityName()) ? entity.getmCityName() : "");
        sb.append(!TextUtils.isEmpty(entity.getmAreaName()) ? entity.getmAreaName() : "");
        sb.append(!TextUtils.isEmpty(entity.getmDetail()) ? entity.getmDetail() : "");
        return sb.toString();
    }

    @Override
    public void showMessage(int pState) {
        // State 0 shows a save-failed dialog and then, by falling through, also marks addresses as
        // loaded; state 2 only marks them loaded; other states leave the flag unchanged.
        switch (pState) {
            case 0:
                DialogUtils.showMessageDialog(this, "保存地址失败");
                // falls through
            case 2:
                addressLoaded = true;
                break;
            default:
                break;
        }
        // Whatever the state, the empty-address layout is shown and the address details are
        // hidden.
        mLayoutDefault.setVisibility(View.VISIBLE);
        mLayoutShowInfo.setVisibility(View.GONE);

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showAddressList(List<AddressEntity> list) {

    }

    @Override
    public void showDefaultAddressList(List<AddressEntity> list) {
        // Any answer unlocks doAddAdress, even an empty list or a dialogType other than 1.
        addressLoaded = true;
        if (dialogType == 1) {
            // Only the first entry is used. A null or empty list brings back the empty-address
            // layout and leaves addressId unchanged.
            if (list != null && list.size() > 0) {
                mTxtError.setVisibility(View.GONE);
                mLayoutDefault.setVisibility(View.GONE);
                mLayoutShowInfo.setVisibility(View.VISIBLE);
                address = list.get(0);
                LogUtils.logDebug(address);
                addressId = address.getmId();
                LogUtils.logInfo("XU", "重新赋值:" + addressId);
                mTvAddress.setText(formatAddress(address));
                mTvContactName.setText(address.getmUserName());
                mTvTelePhone.setText(address.getmUserPhone());
            } else {
                mLayoutDefault.setVisibility(View.VISIBLE);
                mLayoutShowInfo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showAddress(AddressEntity address) {

    }
}
