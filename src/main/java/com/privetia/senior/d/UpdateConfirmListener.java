package com.privetia.senior.d;

import android.view.View;

/**
 * 立即更新：下载新版本
 */
class UpdateConfirmListener implements View.OnClickListener {
	final UpdateDialog updateDialog;
	final String appUrl;

	UpdateConfirmListener(UpdateDialog updateDialog, String appUrl) {
		this.updateDialog = updateDialog;
		this.appUrl = appUrl;
	}

	@Override
	public void onClick(View v) {
		updateDialog.dialog.dismiss();
		updateDialog.apkUrl = appUrl;
		updateDialog.checkUpdate();
	}
}
