/*
 * Turns the result of an update check into UI on the handler's thread. Every message first calls
 * the callback's onCheckFinished. A what of 0 means no newer version and shows a toast only when
 * notifyIfLatest is set. A what of 1 carries an UpdateInfo and opens the manager's UpdateDialog
 * with the resolved address, "/apk/" as the directory and the app name. Any other what value only
 * triggers the callback.
 */
package com.privetia.senior.d;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.privetia.senior.HomeGroupActivity;
import com.privetia.senior.common.AppUtils;
import com.hsdu.idos.R;

class UpdateHandler extends Handler{
	
    final UpdateManager manager;
    private final UpdateCallback listener;
    private final Activity activity;
    private final boolean notifyIfLatest;

	UpdateHandler(UpdateManager manager, UpdateCallback listener, Activity activity, boolean notifyIfLatest) {
	    this.manager = manager;
	    this.listener = listener;
	    this.activity = activity;
	    this.notifyIfLatest = notifyIfLatest;
	}
	
	@Override
	public void handleMessage(Message msg) {
	    if (listener != null)
	        listener.onCheckFinished();
	    
		switch (msg.what) {
		case 0:
			if (notifyIfLatest)
			    Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_LONG).show();
			break;
		case 1:
			UpdateInfo updateInfo = (UpdateInfo) msg.obj;
			// A static flag on HomeGroupActivity is set before the dialog appears.
			HomeGroupActivity.isPaused = true;
			String realApkUrl = AppUtils.getRealApkUrl(updateInfo.getApkUrl());
            Dialog updateDialog = manager.updateDialog.createDialog(updateInfo
                    .getContent(), realApkUrl, "/apk/", updateInfo.getApkMd5(), activity
                    .getResources().getString(R.string.app_name));
			// createDialog returns the same Dialog instance each time, so the check stops a second
			// result from showing it again while it is already open.
			if (updateDialog != null && !updateDialog.isShowing())
			    updateDialog.show();
			break;
		}
	}
}
