package com.privetia.senior.d;

import android.app.Activity;

import com.privetia.senior.user.UserSession;

import org.json.JSONObject;

/**
 * Made on the main thread, run on a worker: asks the server for the latest version and hands
 * UpdateHandler 0 (this one is the latest), 1 with an UpdateInfo (a newer one), or 2 when the
 * server cannot be asked.
 */
public class UpdateManager implements Runnable {
	final UpdateDialog updateDialog;
	private final Activity activity;
	private final UpdateHandler handler;

	UpdateManager(Activity activity, UpdateCallback callback, boolean notifyIfLatest) {
		this.activity = activity;
		updateDialog = new UpdateDialog(activity);
		handler = new UpdateHandler(this, callback, activity, notifyIfLatest);
	}

	@Override
	public void run() {
		try {
			JSONObject reply = UserSession.getInstance(activity).request("version");
			int current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
			if (reply.optInt("code", -1) != 0) {
				handler.sendEmptyMessage(2);
			} else if (reply.getInt("versionCode") > current) {
				UpdateInfo info = new UpdateInfo(reply.optString("content"), reply.optString("url"), reply.optString("md5"));
				handler.obtainMessage(1, info).sendToTarget();
			} else {
				handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(2);
		}
	}
}
