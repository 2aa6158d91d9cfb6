package com.privetia.senior.more;

/** 反馈结果：成功时关闭页面 */
class FeedbackHandler extends ServerReplyHandler {

	FeedbackHandler(FeedBackActivity activity) {
		super(activity, null, false);
	}
}
