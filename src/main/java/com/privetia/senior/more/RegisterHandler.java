package com.privetia.senior.more;

/** 注册结果：成功即登录并关闭注册页 */
class RegisterHandler extends ServerReplyHandler {

	RegisterHandler(RegisterActivity activity) {
		super(activity, "注册成功", true);
	}
}
