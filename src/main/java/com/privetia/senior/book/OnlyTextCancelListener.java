/*
 * The settings dialog's cancel button only closes the dialog it was built with; unlike
 * PlayerCancelListener, it does not restart any audio.
 */
package com.privetia.senior.book;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 设置窗口取消监听
 */
class OnlyTextCancelListener implements OnClickListener {
	final OnlyTextActivity activity;
	private final Dialog dialog;

	OnlyTextCancelListener(OnlyTextActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
