/*
 * Shows a coupon explanation screen from a static layout: it supplies only the str_coupon_explain
 * title and R.layout.activity_couponexplain to BaseActivity, and its initData and configViews do
 * nothing.
 */
package com.milalor.android.ui.activity.home.personal;

import android.os.Bundle;

import com.milalor.android.R;
import com.milalor.android.widget.activity.BaseActivity;

/**
 * 优惠券说明
 * */
public class CouponExplainActivity extends BaseActivity{

    @Override
    public void initToolBar() {
        setTitle(R.string.str_coupon_explain);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void configViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_couponexplain;
    }
}
