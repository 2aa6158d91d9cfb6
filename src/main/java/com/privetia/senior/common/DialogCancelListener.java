package com.privetia.senior.common;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
	final CommonDialog commonDialog;

	DialogCancelListener(CommonDialog dialog) {
		this.commonDialog = dialog;
	}

	public void onClick(View v) {
		commonDialog.cancelDialog();
	}
}
