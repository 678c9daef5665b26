/*
 * A static about screen: it inflates activity_about_mmd, makes the status bar translucent and sets
 * the toolbar title from a string resource, loading no data and configuring no views.
 */
package com.milalor.android.ui.activity.home.personal;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.milalor.android.R;
import com.milalor.android.widget.activity.BaseActivity;

/***
 * 功能：关于MMD界面
 */
public class AboutMMDActivity extends BaseActivity{

    /**
     * Filled by AboutMMDActivity$$ViewBinder from R.id.toolbar_title and set back to null by its
     * unbind.
     */
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus(true);

    }

    @Override
    public void initToolBar() {
        setTitle(R.string.str_setting_about_app);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void configViews() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_about_mmd;
    }

}
