package com.privetia.senior.more;

/** Sends the old and new password hashes for the signed-in user. */
class ModifyPwdTask extends ServerTask {

	ModifyPwdTask(ModifyPwdActivity activity, String oldPassword, String newPassword) {
		super(activity.accountManager, activity.handler, "modifyPwd", "oldPassword", oldPassword, "newPassword", newPassword);
	}
}
