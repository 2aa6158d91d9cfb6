/*
 * Confirming the prompt closes it, then either opens sign-in with a flag marking that the request
 * came from a download, or has the owning activity start a single-item download for the stored
 * word index.
 */
package com.privetia.senior.book;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.privetia.senior.common.CommonDialog;
import com.privetia.senior.more.LoginActivity;

/** Asks before downloading a lesson; a user who is not signed in is sent to sign in first. */
class DownloadDialog extends CommonDialog {
	final UnitBookActivity activity;
	final boolean isReDownload;
	final int wordIndex;

	DownloadDialog(UnitBookActivity activity, Context context, boolean isReDownload, int wordIndex) {
		super(context);
		this.activity = activity;
		this.isReDownload = isReDownload;
		this.wordIndex = wordIndex;
	}

	@Override
	public void onConfirm(Dialog dlg) {
		// Cancelling first closes the dialog on both the sign-in and the download path.
		dlg.cancel();
		if (!activity.userSession.isLoggedIn()) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("from_download", true);
			activity.openActivityOptionalFinish(bundle, LoginActivity.class, false);
			// Nothing is downloaded here; signing in does not resume it automatically.
			return;
		}
		activity.startDownloadTask(DownloadRunnable.ONE, wordIndex, isReDownload, false);
	}
}
