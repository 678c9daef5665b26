/*
 * Subclasses fill four hooks that onCreate calls once the layout and views are ready. The toolbar,
 * a lazily made loading dialog and the status-bar helpers are shared by every screen.
 * onTitleChanged routes setTitle into the toolbar's own title text, and onDestroy closes the
 * dialog and takes the screen out of ActivityStack.
 */
package com.milalor.android.widget.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.milalor.android.BaseApplication;
import com.milalor.android.R;
import com.milalor.android.utils.helper.ActivityStack;
import com.milalor.android.widget.mvp.BasePresenter;
import com.milalor.android.widget.views.loading.LoadingDialog;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets the layout, binds the views, sets up the toolbar, then runs
 * initToolBar, initData and configViews in that order. The title goes into the toolbar's
 * toolbar_title text. Every screen is kept in ActivityStack while it lives.
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity {
    protected T mPresenter;
    protected Context mContext;
    protected Toolbar mToolbar;
    private LoadingDialog loadingDialog;

    public abstract int getLayoutId();

    public abstract void initToolBar();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void configViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The screen is registered before its layout is set, so it is already in ActivityStack if
        // a later step of onCreate throws.
        ActivityStack.getInstance().addActivity(this);
        setContentView(getLayoutId());
        // bind must follow setContentView, because Butter Knife looks the annotated views up in
        // the inflated layout.
        ButterKnife.bind(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // A layout without a toolbar view leaves mToolbar null, and the helpers below check for
        // that.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            // The action bar's own title is hidden because the title is shown in toolbar_title
            // instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            mToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        initToolBar();
        initData(savedInstanceState);
        configViews();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // toolbar_title is looked up on every title change. In a layout without it, nothing
        // happens beyond the super call.
        TextView titleView = (TextView) findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a showing dialog from outliving its activity's
        // window.
        dismissLoadingDialog();
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Hides the toolbar's back arrow.
     */
    public void setToolBarLeftButtonNoShowImage() {
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(null);
        }
    }

    public void setTranslucentStatus(boolean on) {
        if (on) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Paints the status bar with a colour resource.
     */
    public void setStatusBar(int colorRes) {
        // Before Lollipop the window has no status-bar colour setter, so the call is skipped and
        // the bar keeps its theme colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        }
    }

    /**
     * The dialog is made on first use and then kept, so show and dismiss always act on the same
     * dialog.
     */
    public synchronized LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        return loadingDialog;
    }

    public void showLoadingDialog() {
        // A finishing activity skips the show, since its window may already be going away.
        if (!isFinishing()) {
            getLoadingDialog().show();
        }
    }

    public void dismissLoadingDialog() {
        // This does nothing when the dialog was never made or is already hidden, so it can be
        // called any number of times.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showSimpleText(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public BaseApplication getBaseApplication() {
        return (BaseApplication) getApplication();
    }

    /**
     * Removes this screen from ActivityStack and finishes it.
     */
    public void finishActivity() {
        ActivityStack.finishActivity(this);
    }

    /**
     * Starts cls from the given activity rather than from this one.
     */
    public void enterNewActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public void enterNewActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public void enterNewActivity(Intent intent) {
        startActivity(intent);
    }
}
