package com.milalor.android.utils.helper;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

/**
 * Runtime permissions and the customer-service call.
 */
public class PermissionHelper {
    /**
     * 客服电话
     */
    public static final String SERVICE_PHONE = "400-800-1234";

    /**
     * True when the permission is already granted. Otherwise it is requested and the answer comes
     * to the activity's onRequestPermissionsResult under requestCode.
     */
    public static boolean requestPermission(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    /**
     * Opens the call dialog at once when CALL_PHONE is granted, else asks for it under requestCode.
     */
    public static void requestCallPermission(Activity activity, int requestCode) {
        if (requestPermission(activity, Manifest.permission.CALL_PHONE, requestCode)) {
            showCallDialog(activity);
        }
    }

    public static void showCallDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("联系客服")
                .setMessage("拨打客服电话 " + SERVICE_PHONE + "？")
                .setNegativeButton("取消", null)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + SERVICE_PHONE)));
                    }
                })
                .show();
    }
}
