/*
 * Offers to resume after a failed download: confirming cancels the dialog and restarts
 * UnitBookActivity's download task as ALL for a whole batch, or as ONE for wordIndex.
 */
package com.privetia.senior.book;

import android.app.Dialog;
import android.content.Context;

import com.privetia.senior.common.CommonDialog;

/** After an interrupted download: "继续下载" resumes the lesson, or the whole batch. */
class ConfirmDialog extends CommonDialog {
	final UnitBookActivity activity;
	final int wordIndex;
	final boolean isDownloading;

	ConfirmDialog(UnitBookActivity activity, Context context, int wordIndex, boolean isDownloading) {
		super(context);
		this.activity = activity;
		this.wordIndex = wordIndex;
		this.isDownloading = isDownloading;
	}

	@Override
	public void onConfirm(Dialog dlg) {
		dlg.cancel();
		// The last argument is true here and false in DownloadAllListener, which marks this call
		// as a resume.
		activity.startDownloadTask(isDownloading ? DownloadRunnable.ALL : DownloadRunnable.ONE,
				wordIndex, false, true);
	}
}
