package com.privetia.senior.more;

import org.json.JSONObject;

import java.io.IOException;

/**
 * Registers the name with the password hash; RegisterHandler gets 0 (signed in), 1 (refused,
 * e.g. the name is taken) with the reply, or 2 when the server cannot be reached.
 */
class RegisterTask implements Runnable {
	final RegisterActivity activity;
	final String username;
	final String password;

	RegisterTask(RegisterActivity activity, String username, String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	@Override
	public void run() {
		try {
			JSONObject reply = activity.accountManager.request("register", "username", username, "password", password);
			activity.handler.obtainMessage(reply.optInt("code", -1) == 0 ? 0 : 1, reply).sendToTarget();
		} catch (IOException e) {
			activity.handler.sendEmptyMessage(2);
		}
	}
}
