package com.privetia.senior.more;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * 反馈结果：成功时关闭页面
 */
class FeedbackHandler extends Handler {
	final FeedBackActivity activity;

	FeedbackHandler(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissLoadingDialog();
		switch (msg.what) {
			case 0:
				activity.showToast(((JSONObject) msg.obj).optString("msg"));
				activity.finish();
				break;
			case 1:
				activity.showToast(((JSONObject) msg.obj).optString("msg"));
				break;
			case 2:
				activity.showToast("网络连接失败，请稍后重试");
				break;
		}
	}
}
