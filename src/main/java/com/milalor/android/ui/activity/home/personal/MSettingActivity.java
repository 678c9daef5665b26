/*
 * Settings screen that shows the app's cache size and turns taps on its rows into actions. These
 * are opening the bind-account, feedback and about screens, clearing the cache, opening the app
 * store for this package, or asking to log out. MSettingActivity$$ViewBinder fills the annotated
 * fields and routes all clicks to the single onClick(View), which chooses the action by view id.
 * The logout dialog does no more than post a TokenEntity on the default EventBus.
 */
package com.milalor.android.ui.activity.home.personal;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milalor.android.R;
import com.milalor.android.ui.bean.home.discover.TokenEntity;
import com.milalor.android.utils.helper.AppStoreUtils;
import com.milalor.android.utils.helper.CacheUtils;
import com.milalor.android.widget.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class MSettingActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;


    @BindView(R.id.ibtnAccountSettingBind)
    ImageButton ibtnAccountSettingBind;//绑定账号
    @BindView(R.id.itemAccountSettingBind)
    RelativeLayout itemAccountSettingBind;

    @BindView(R.id.txtCache)
    TextView txtCache;//清理缓存
    @BindView(R.id.itemAccountSettingCleanCache)
    RelativeLayout itemAccountSettingCleanCache;

    @BindView(R.id.ibtnAccountSettingFeedback)
    ImageButton ibtnAccountSettingFeedback;//意见反馈
    @BindView(R.id.itemAccountSettingFeedback)
    RelativeLayout itemAccountSettingFeedback;

    @BindView(R.id.ibtnAccountSettingSocreSoftware)
    ImageButton ibtnAccountSettingSocreSoftware;//给软件评分
    @BindView(R.id.itemAccountSettingSocreSoftware)
    RelativeLayout itemAccountSettingSocreSoftware;

    @BindView(R.id.ibtnAccountSettingAboutApp)
    ImageButton ibtnAccountSettingAboutApp;//关于应用
    @BindView(R.id.itemAccountSettingAboutApp)
    RelativeLayout itemAccountSettingAboutApp;

    @BindView(R.id.btnExitLogin)
    Button btnExitLogin;//退出当前账号


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus(true);
    }
    @Override
    public void initToolBar() {
        setTitle(R.string.str_msetting);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // If reading the size throws, the label shows "0KB" instead of staying empty; the
        // exception is only printed.
        try {
            txtCache.setText(CacheUtils.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
            txtCache.setText("0KB");
        }


    }

    @Override
    public void configViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.msetting_activity;
    }


    /**
     * All seven ids share this handler, and the binder class attaches it to exactly these views.
     */
    @OnClick({
            R.id.itemAccountSettingBind,
            R.id.itemAccountSettingCleanCache,
            R.id.txtCache,
            R.id.itemAccountSettingFeedback,
            R.id.itemAccountSettingSocreSoftware,
            R.id.itemAccountSettingAboutApp,
            R.id.btnExitLogin
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.itemAccountSettingBind:
                //绑定账号
                enterNewActivity(MSettingActivity.this, BindAccountActivity.class);
                break;
            // Tapping the size label and tapping the clean-cache row do the same thing.
            case R.id.txtCache:
            case R.id.itemAccountSettingCleanCache:
                //清理缓存
                try {
                    // The size is read again after clearing so the label shows what remains; if
                    // clearing throws, the setText is skipped and the old size stays on screen.
                    CacheUtils.clearAllCache(this);

                    txtCache.setText(CacheUtils.getTotalCacheSize(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.itemAccountSettingFeedback:
                //意见反馈
                enterNewActivity(MSettingActivity.this, SuggestionActivity.class);
                break;
            case R.id.itemAccountSettingSocreSoftware:
                //给软件评分
                AppStoreUtils.openAppStore(MSettingActivity.this, getPackageName());
                break;
            case R.id.itemAccountSettingAboutApp:
                //关于应用
                enterNewActivity(MSettingActivity.this, AboutMMDActivity.class);
                break;
            case R.id.btnExitLogin:
                //退出当前账号

                showLogoutDialog();
                break;
        }
    }

    /**
     * The button in the positive slot carries the cancel label and only dismisses. The one in the
     * negative slot carries the confirm label and posts a new TokenEntity, leaving any further
     * handling to subscribers of that event.
     */
    private void showLogoutDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确认退出该账号吗")
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //退出当前账号
                        EventBus.getDefault().post(new TokenEntity());
                    }
                })
                .create().show();
    }
}
