// Stand-in for the PermissionGen library (kr.co.namee.permissiongen), which is not served here.
// The library hands a permission result on to the methods of the activity that carry its
// success/fail annotations. No class of this app carries those annotations, so this plain
// stand-in has nothing to hand the result to.
package kr.co.namee.permissiongen;

import android.app.Activity;

/**
 * Receives the activity's permission results.
 */
public class PermissionGen {
    private PermissionGen() {
    }

    /**
     * Nothing in the app is annotated to receive the result, so there is no method to call.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode,
            String[] permissions, int[] grantResults) {
    }
}
