package com.privetia.senior.more;

import org.json.JSONObject;

import java.io.IOException;

/**
 * Sends the feedback text; FeedbackHandler gets 0 or 1 with the reply, or 2 when the server
 * cannot be reached.
 */
class FeedbackTask implements Runnable {
	final FeedBackActivity activity;
	final String content;

	FeedbackTask(FeedBackActivity activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	@Override
	public void run() {
		try {
			JSONObject reply = activity.accountManager.request("feedback", "content", content);
			activity.handler.obtainMessage(reply.optInt("code", -1) == 0 ? 0 : 1, reply).sendToTarget();
		} catch (IOException e) {
			activity.handler.sendEmptyMessage(2);
		}
	}
}
