package com.privetia.senior.more;

/** Sends the feedback text. */
class FeedbackTask extends ServerTask {

	FeedbackTask(FeedBackActivity activity, String content) {
		super(activity.accountManager, activity.handler, "feedback", "content", content);
	}
}
