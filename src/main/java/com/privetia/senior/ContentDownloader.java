package com.privetia.senior;

import android.app.Dialog;
import android.content.Context;

import com.privetia.senior.common.CommonDialog;

/** Shows a screen's tip text with its button (BaseActivity.startDownload). */
class ContentDownloader extends CommonDialog {

	ContentDownloader(BaseActivity activity, Context context) {
		super(context);
	}

	void download(String tipText, String okText) {
		showTipDialog(tipText, okText);
	}

	@Override
	public void onConfirm(Dialog dlg) {
		dlg.cancel();
	}
}
