/*
 * Shows a dialog with a fixed title, the given message and a confirm button whose null listener
 * simply closes it.
 */
package com.milalor.android.utils.helper;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.milalor.android.R;

public class DialogUtils {

	public static void showMessageDialog(Context context, String message) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.title_point)
				.setMessage(message)
				.setPositiveButton(R.string.dialog_confirm,
						null).show();
	}
}
