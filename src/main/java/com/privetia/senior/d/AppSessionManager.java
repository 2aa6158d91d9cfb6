package com.privetia.senior.d;

import android.app.Activity;

/**
 * Keeps the home screen while it runs and starts update checks.
 */
public class AppSessionManager {
	private static AppSessionManager instance;
	private Activity home;

	public static synchronized AppSessionManager getInstance() {
		if (instance == null) {
			instance = new AppSessionManager();
		}
		return instance;
	}

	public void register(Activity home) {
		this.home = home;
	}

	public void unregister() {
		home = null;
	}

	/** The check the user asks for: "up to date" is told too. */
	public void checkUpdate(Activity activity, UpdateCallback callback) {
		checkUpdate(activity, callback, true);
	}

	public void checkUpdate(Activity activity, UpdateCallback callback, boolean notifyIfLatest) {
		// A page inside the home screen's tabs has no window token of its own for a dialog, so the
		// home screen hosts the update dialog while it runs.
		Activity host = home != null ? home : activity;
		if (callback != null) {
			callback.onCheckStarted();
		}
		new Thread(new UpdateManager(host, callback, notifyIfLatest)).start();
	}
}
