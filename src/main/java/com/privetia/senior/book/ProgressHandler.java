/*
 * Drives downloadTracker from DownloadRunnable's messages: START sets its maximum and shows it,
 * BYTES moves it, and any other what is the finished dfcode, which refreshes the list and offers a
 * resume if a file failed.
 */
package com.privetia.senior.book;

import android.os.Handler;
import android.os.Message;

/** Drives the progress dialog of DownloadRunnable; when done, marks the list or offers to resume. */
class ProgressHandler extends Handler {
	static final int START = 0;
	static final int BYTES = 2;
	final UnitBookActivity activity;

	ProgressHandler(UnitBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		UnitBookActivity a = activity;
		if (msg.what == START) {
			// For ALL the maximum is totalBytes cut to int, and for ONE it is the size of lesson
			// arg2.
			a.downloadTracker.setMax(msg.arg1 == DownloadRunnable.ALL ? (int) a.totalBytes
					: a.fileSizes[a.unitIndex][msg.arg2]);
			a.downloadTracker.show();
		} else if (msg.what == BYTES) {
			// msg.obj arrives as a boxed Long.
			a.downloadTracker.updateProgress((int) (long) (Long) msg.obj);
		} else {
			a.refreshAll();
			a.updateDownloadButton();
			if (a.failedCount > 0) {
				a.showResumeDialog(msg.arg2, msg.arg1 == DownloadRunnable.ALL);
			}
		}
	}
}
