/*
 * Screen with two actions: calling a phone number once the CALL_PHONE permission is granted, and
 * going back to HomeActivity to scan again. The phone path is split between doTakePhone, which
 * requests the permission with code 1001, and onRequestPermissionsResult, which shows the call
 * dialog for that code. A scan result delivered with request code 0 is forwarded to
 * MassagePlanActivity, and both navigation paths finish this activity.
 */
package com.milalor.android.ui.activity.home.index.scanner;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;

import butterknife.OnClick;

import com.milalor.android.R;
import com.milalor.android.ui.activity.home.HomeActivity;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.utils.helper.PermissionHelper;
import com.milalor.android.widget.activity.BaseActivity;

//启动失败页面
public class StartUpFailActivity extends BaseActivity {
    @Override
    public void initToolBar() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void configViews() {

    }

    @Override
    public int getLayoutId() {
        // The other BaseActivity hooks above are empty, so this layout id is the only setup the
        // screen supplies.
        return R.layout.activity_startup_failed;
    }

    @OnClick(R.id.tvPhone)
    public void doTakePhone() {
        // 1001 must match the code checked in onRequestPermissionsResult.
        PermissionHelper.requestCallPermission(this, 1001);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            // Reads the current permission state instead of grantResults. On denial nothing
            // happens.
            if (PermissionChecker.checkSelfPermission(this, "android.permission.CALL_PHONE") == PermissionChecker.PERMISSION_GRANTED) {
                PermissionHelper.showCallDialog(this);
            }
        }
    }
    @OnClick(R.id.startup_description_layout)
    public void doReScan() {
        Intent intent = new Intent(this, HomeActivity.class);
        // HomeActivity receives the value 1 under this key; finishing removes this screen from the
        // back stack.
        intent.putExtra("HOME_ACTIVITY_REQUEST_CODE", 1);
        startActivity(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only requestCode 0 with RESULT_OK is handled. data is assumed to carry extras with
        // a "result" string.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("result");
                LogUtils.logInfo("XU", "扫码结果=" + result);
                openMassagePlan(result);
            }
        }

    }

    private void openMassagePlan(String code) {
        // The scan text travels under the "result" key; the intent is handed to enterNewActivity,
        // and this screen is then finished.
        Intent intent = new Intent(this, MassagePlanActivity.class);
        intent.putExtra("result", code);
        enterNewActivity(this, intent);
        finish();
    }
}
