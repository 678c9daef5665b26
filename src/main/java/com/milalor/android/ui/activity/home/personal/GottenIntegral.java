/*
 * A points screen whose three links each open another activity. onClick, reached through the
 * binder's listeners, maps mTxtGotoSignin to SigninActivity, mTxtGotoFillInfo to
 * BindAccountActivity and mTxtGotoSuggest to SuggestionActivity by way of BaseActivity's
 * enterNewActivity, passing this as the first argument. The other overrides supply only the
 * str_point_getten title and R.layout.activity_gotten_integral.
 */
package com.milalor.android.ui.activity.home.personal;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.milalor.android.R;
import com.milalor.android.widget.activity.BaseActivity;

/**
 * 积分的获得
 */

public class GottenIntegral extends BaseActivity {
    @Override
    public void initToolBar() {
        setTitle(R.string.str_point_getten);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void configViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gotten_integral;
    }

    /**
     * Only these three ids get a listener, so any id outside them never reaches the switch below,
     * and no default branch is needed.
     */
    @OnClick({R.id.mTxtGotoSignin, R.id.mTxtGotoFillInfo, R.id.mTxtGotoSuggest})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTxtGotoSignin:
                enterNewActivity(this, SigninActivity.class);
                break;
            case R.id.mTxtGotoFillInfo:
                enterNewActivity(this, BindAccountActivity.class);
                break;
            case R.id.mTxtGotoSuggest:
                enterNewActivity(this,SuggestionActivity.class);
                break;
        }
    }
}
