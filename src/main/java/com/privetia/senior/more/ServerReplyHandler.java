package com.privetia.senior.more;

import android.os.Handler;
import android.os.Message;

import com.privetia.senior.BaseActivity;
import com.privetia.senior.user.UserSession;

import org.json.JSONObject;

/**
 * A ServerTask's reply on its screen: success closes the screen (storing the user when the reply
 * signs in), a refusal shows the server's message.
 */
class ServerReplyHandler extends Handler {
	final BaseActivity activity;
	final String successText;
	final boolean signsIn;

	/** successText null shows the server's own message. */
	ServerReplyHandler(BaseActivity activity, String successText, boolean signsIn) {
		this.activity = activity;
		this.successText = successText;
		this.signsIn = signsIn;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissLoadingDialog();
		switch (msg.what) {
			case 0:
				JSONObject reply = (JSONObject) msg.obj;
				if (signsIn) {
					UserSession.getInstance(activity).saveUser(reply.optString("username"), reply.optString("token"),
							reply.optInt("points"));
				}
				activity.showToast(successText == null ? reply.optString("msg") : successText);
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
