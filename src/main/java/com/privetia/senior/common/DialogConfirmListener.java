package com.privetia.senior.common;

import android.view.View;

class DialogConfirmListener implements View.OnClickListener {
	final CommonDialog commonDialog;

	DialogConfirmListener(CommonDialog dialog) {
		this.commonDialog = dialog;
	}

	public void onClick(View v) {
		commonDialog.onConfirm(commonDialog.dialog);
	}
}
