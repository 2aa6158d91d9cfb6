package com.privetia.senior.more;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * 登录结果：成功时保存用户并关闭登录页
 */
class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissLoadingDialog();
		switch (msg.what) {
			case 0:
				JSONObject user = (JSONObject) msg.obj;
				activity.accountManager.saveUser(user.optString("username"), user.optString("token"), user.optInt("points"));
				activity.showToast("登录成功");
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
