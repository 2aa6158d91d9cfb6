/*
 * Shows CommonDialog's grid dialog with one button text; confirming only cancels it, and the
 * activity argument is not stored.
 */
package com.privetia.senior;

import android.app.Dialog;
import android.content.Context;

import com.privetia.senior.common.CommonDialog;

/** The course-apps grid of the top-right icon. */
class LogoutDialog extends CommonDialog {

	LogoutDialog(HomeGroupActivity activity, Context context) {
		super(context);
	}

	void show(String okText) {
		showGridDialog(okText);
	}

	@Override
	public void onConfirm(Dialog dlg) {
		dlg.cancel();
	}
}
