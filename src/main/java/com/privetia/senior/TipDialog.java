/*
 * Wraps CommonDialog's tip dialog for any Activity: show hands the message and button text to
 * showTipDialog, and confirming only cancels the dialog.
 */
package com.privetia.senior;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.privetia.senior.common.CommonDialog;

/** A screen's tip, shown with CommonDialog's tip dialog. */
class TipDialog extends CommonDialog {
	final Activity activity;

	TipDialog(Activity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	void show(String msg, String okText) {
		showTipDialog(msg, okText);
	}

	@Override
	public void onConfirm(Dialog dlg) {
		dlg.cancel();
	}
}
