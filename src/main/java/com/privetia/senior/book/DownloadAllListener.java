package com.privetia.senior.book;

import android.view.View;

/** "下载全部": downloads the term's missing lessons, progress counted against totalBytes. */
class DownloadAllListener implements View.OnClickListener {
	final UnitBookActivity activity;

	DownloadAllListener(UnitBookActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startDownloadTask(DownloadRunnable.ALL, 0, false, false);
	}
}
