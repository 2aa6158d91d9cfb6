package com.privetia.senior.more;

import org.json.JSONObject;

import java.io.IOException;

/**
 * Sends the old and new password hashes for the signed-in user; ModifyPwdHandler gets 0 or 1 with
 * the reply, or 2 when the server cannot be reached.
 */
class ModifyPwdTask implements Runnable {
	final ModifyPwdActivity activity;
	final String oldPassword;
	final String newPassword;

	ModifyPwdTask(ModifyPwdActivity activity, String oldPassword, String newPassword) {
		this.activity = activity;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	@Override
	public void run() {
		try {
			JSONObject reply = activity.accountManager.request("modifyPwd", "oldPassword", oldPassword, "newPassword", newPassword);
			activity.handler.obtainMessage(reply.optInt("code", -1) == 0 ? 0 : 1, reply).sendToTarget();
		} catch (IOException e) {
			activity.handler.sendEmptyMessage(2);
		}
	}
}
