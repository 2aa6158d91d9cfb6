/*
 * Wraps CommonDialog's confirm dialog for the home screen: show hands its texts to
 * showConfirmDialog, and confirming cancels the dialog and then finishes HomeGroupActivity.
 */
package com.privetia.senior;

import android.app.Dialog;
import android.content.Context;

import com.privetia.senior.common.CommonDialog;

/** Asked on the back key: confirm closes the app. */
class ExitConfirmDialog extends CommonDialog {
	final HomeGroupActivity activity;

	ExitConfirmDialog(HomeGroupActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	void show(String title, String msg, String okText, String cancelText, boolean isCenter) {
		showConfirmDialog(title, msg, okText, cancelText, isCenter);
	}

	@Override
	public void onConfirm(Dialog dlg) {
		// The dialog is cancelled first so it is not left open over an activity that is finishing.
		dlg.cancel();
		activity.finish();
	}
}
