package com.privetia.senior.more;

/** Registers the name with the password hash. */
class RegisterTask extends ServerTask {

	RegisterTask(RegisterActivity activity, String username, String password) {
		super(activity.accountManager, activity.handler, "register", "username", username, "password", password);
	}
}
