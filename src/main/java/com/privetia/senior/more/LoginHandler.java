package com.privetia.senior.more;

/** 登录结果：成功时保存用户并关闭登录页 */
class LoginHandler extends ServerReplyHandler {

	LoginHandler(LoginActivity activity) {
		super(activity, "登录成功", true);
	}
}
