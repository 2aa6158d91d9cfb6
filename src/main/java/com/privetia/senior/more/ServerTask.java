package com.privetia.senior.more;

import android.os.Handler;

import com.privetia.senior.user.UserSession;

import org.json.JSONObject;

import java.io.IOException;

/**
 * Sends one request to the server; the screen's handler gets 0 with the reply on success, 1 with
 * the reply when the server refuses, 2 when the server cannot be reached.
 */
class ServerTask implements Runnable {
	final UserSession session;
	final Handler handler;
	final String action;
	final String[] keyValues;

	ServerTask(UserSession session, Handler handler, String action, String... keyValues) {
		this.session = session;
		this.handler = handler;
		this.action = action;
		this.keyValues = keyValues;
	}

	@Override
	public void run() {
		try {
			JSONObject reply = session.request(action, keyValues);
			handler.obtainMessage(reply.optInt("code", -1) == 0 ? 0 : 1, reply).sendToTarget();
		} catch (IOException e) {
			handler.sendEmptyMessage(2);
		}
	}
}
