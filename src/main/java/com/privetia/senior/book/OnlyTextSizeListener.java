/*
 * Handles the confirm click of the text size dialog. It reads which of four radio buttons is
 * checked, stores level 0 to 3 through AppSettings, cancels the dialog and sends empty message 8
 * to the activity's handler.
 */
package com.privetia.senior.book;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioGroup;

import com.privetia.senior.common.AppSettings;
import com.hsdu.idos.R;

/**
 * 单词列表字号显示监听
 *
 */
class OnlyTextSizeListener implements OnClickListener {
	private final Dialog dialog;
	final OnlyTextActivity activity;
	private final View view;

	OnlyTextSizeListener(OnlyTextActivity activity, final View view, final Dialog dialog) {	
		this.activity = activity;
		this.view = view;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// get text size setting
		RadioGroup sizeGroup = (RadioGroup) view.findViewById(R.id.playdialog_rg_size);
		// If no button is checked, no case matches and the stored level stays as it was, but the
		// dialog still closes and the message is still sent.
		switch (sizeGroup.getCheckedRadioButtonId()){
		case R.id.playdialog_size01:
			AppSettings.setTextSizeLevel(activity.activityContext,0);
			break;
		case R.id.playdialog_size02:
			AppSettings.setTextSizeLevel(activity.activityContext,1);
			break;
		case R.id.playdialog_size03:
			AppSettings.setTextSizeLevel(activity.activityContext,2);
			break;
		case R.id.playdialog_size04:
			AppSettings.setTextSizeLevel(activity.activityContext,3);
			break;
		}
		
		dialog.cancel();
		activity.handler.sendEmptyMessage(8);
	}
}
