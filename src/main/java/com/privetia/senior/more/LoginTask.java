package com.privetia.senior.more;

import org.json.JSONObject;

import java.io.IOException;

/**
 * Sends the name and the password hash to the server; LoginHandler gets 0 with the reply on
 * success, 1 with the reply when the server refuses, 2 when the server cannot be reached.
 */
class LoginTask implements Runnable {
	final LoginActivity activity;
	final String username;
	final String password;

	LoginTask(LoginActivity activity, String username, String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	@Override
	public void run() {
		try {
			JSONObject reply = activity.accountManager.request("login", "username", username, "password", password);
			activity.handler.obtainMessage(reply.optInt("code", -1) == 0 ? 0 : 1, reply).sendToTarget();
		} catch (IOException e) {
			activity.handler.sendEmptyMessage(2);
		}
	}
}
