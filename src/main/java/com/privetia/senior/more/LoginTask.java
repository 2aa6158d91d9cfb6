package com.privetia.senior.more;

/** Sends the name and the password hash to the server. */
class LoginTask extends ServerTask {

	LoginTask(LoginActivity activity, String username, String password) {
		super(activity.accountManager, activity.handler, "login", "username", username, "password", password);
	}
}
