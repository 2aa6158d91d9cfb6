package com.privetia.senior.d;

import android.view.View;

/**
 * 以后再说
 */
class UpdateCancelListener implements View.OnClickListener {
	final UpdateDialog updateDialog;

	UpdateCancelListener(UpdateDialog updateDialog) {
		this.updateDialog = updateDialog;
	}

	@Override
	public void onClick(View v) {
		updateDialog.dialog.dismiss();
		updateDialog.cancelCheck();
	}
}
