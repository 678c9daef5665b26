/*
 * Shows short prompts as a TSnackbar laid over the activity's content view, with the background
 * taken from the Prompt value. Every named variant forwards unchanged to show. The pay helpers fix
 * both the text and the Prompt. showPayError turns a numeric status into one of these prompts.
 */
package com.milalor.android.widget.views.loading;

import android.app.Activity;

import com.trycatch.mysnackbar.Prompt;
import com.trycatch.mysnackbar.TSnackbar;

/**
 * Short prompts shown as a bar at the top of the screen. The screens name the same prompt show,
 * showSnackbar, showAlert, showDialog, showNotice, showHint and showMessage; the pay prompts
 * carry their own text.
 */
public class LoadingDialog2 {

    /**
     * Anchoring to android.R.id.content places the bar over the activity's root content. Every
     * prompt uses LENGTH_LONG, so a test must let that time pass before the same text disappears.
     */
    public static void show(Activity activity, String message, Prompt prompt) {
        TSnackbar.make(activity.findViewById(android.R.id.content), message, TSnackbar.LENGTH_LONG)
                .setPromptThemBackground(prompt)
                .show();
    }

    public static void showSnackbar(Activity activity, String message, Prompt prompt) {
        show(activity, message, prompt);
    }

    public static void showAlert(Activity activity, String message, Prompt prompt) {
        show(activity, message, prompt);
    }

    public static void showDialog(Activity activity, String message, Prompt prompt) {
        show(activity, message, prompt);
    }

    public static void showNotice(Activity activity, String message, Prompt prompt) {
        show(activity, message, prompt);
    }

    public static void showHint(Activity activity, String message, Prompt prompt) {
        show(activity, message, prompt);
    }

    public static void showMessage(Activity activity, String message, Prompt prompt) {
        show(activity, message, prompt);
    }

    public static void showPaySuccess(Activity activity) {
        show(activity, "支付成功", Prompt.SUCCESS);
    }

    public static void showPayFail(Activity activity) {
        show(activity, "支付失败", Prompt.ERROR);
    }

    public static void showPayCancel(Activity activity) {
        show(activity, "支付已取消", Prompt.WARNING);
    }

    /**
     * The prompt for an Alipay result status other than success.
     */
    public static void showPayError(Activity activity, int code) {
        // Three codes get their own prompt. For example, 6001 reuses the cancel prompt with
        // WARNING, 6002 shows an ERROR text and 8000 shows a WARNING text. Any other code falls to
        // the default branch.
        switch (code) {
            case 6001:
                showPayCancel(activity);
                break;
            case 6002:
                show(activity, "网络连接出错，请稍后重试", Prompt.ERROR);
                break;
            case 8000:
                show(activity, "支付结果确认中", Prompt.WARNING);
                break;
            default:
                // The code is appended inside full-width brackets. For example, 4000 gives the
                // pay-failure text followed by "（4000）", with an ERROR background.
                show(activity, "支付失败（" + code + "）", Prompt.ERROR);
                break;
        }
    }
}
