package com.privetia.senior.book;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the settings dialog and resumes the audio if it was playing when the dialog opened.
 */
class PlayerCancelListener implements OnClickListener {
	final PlayerBookActivity activity;
	private final Dialog dialog;

	PlayerCancelListener(PlayerBookActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		if (activity.isPlaying) {
			activity.startPlayback();
		}
	}
}
