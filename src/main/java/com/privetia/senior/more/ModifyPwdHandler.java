package com.privetia.senior.more;

/** 修改密码结果：成功时关闭页面，否则提示服务器的原因 */
class ModifyPwdHandler extends ServerReplyHandler {

	ModifyPwdHandler(ModifyPwdActivity activity) {
		super(activity, null, false);
	}
}
