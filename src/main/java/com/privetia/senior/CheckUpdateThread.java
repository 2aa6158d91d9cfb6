package com.privetia.senior;

import android.os.Looper;

import com.privetia.senior.d.AppSessionManager;

/**
 * The update check at start, for a signed-in user; "up to date" is not told.
 */
class CheckUpdateThread implements Runnable {
	final HomeGroupActivity activity;

	CheckUpdateThread(HomeGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Started on a worker thread; the check's handler and dialog belong to the main thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			activity.runOnUiThread(this);
			return;
		}
		AppSessionManager.getInstance().checkUpdate(activity, null, false);
	}
}
