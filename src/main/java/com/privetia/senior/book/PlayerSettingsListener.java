/*
 * Handles the confirm click of the player settings dialog. It stores the chosen text size level (0
 * to 3) and play style (0 or 1) in AppSettings, and passes the style to activity.player as a
 * boolean that is true for the second option. It then cancels the dialog and sends empty message 8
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
 * 播放窗口设定监听
 */
class PlayerSettingsListener implements OnClickListener {
	final PlayerBookActivity activity;
	private final View view;
	private final Dialog dialog;

	PlayerSettingsListener(PlayerBookActivity activity, View view, Dialog dialog) {
		this.activity = activity;
		this.view = view;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		// get text size setting
		RadioGroup sizeGroup = (RadioGroup) view.findViewById(R.id.playdialog_rg_size);
		// Each group is read on its own, and a group with nothing checked leaves its setting
		// unchanged.
		switch (sizeGroup.getCheckedRadioButtonId()) {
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

		// get audio play style
		RadioGroup styleGroup = (RadioGroup) view
				.findViewById(R.id.playdialog_rg_play_style);
		switch (styleGroup.getCheckedRadioButtonId()) {
		case R.id.playdialog_playstyle01:
			AppSettings.setPlayStyle(activity.activityContext,0);
			// Both the saved setting and the running player are updated, so the new style reaches
			// the player without reloading it.
			activity.player.setPlayStyle(false);
			break;
		case R.id.playdialog_playstyle02:
			AppSettings.setPlayStyle(activity.activityContext,1);
			activity.player.setPlayStyle(true);
			break;
		}

		dialog.cancel();
		activity.handler.sendEmptyMessage(8);
	}
}
