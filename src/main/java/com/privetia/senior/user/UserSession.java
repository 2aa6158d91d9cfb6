/*
 * Keeps one session for the whole process and reads and writes the user's name, token and points
 * through AppSettings. The user counts as logged in when a token is stored; saveUser sets the
 * name, token and points, and logout clears them. request builds a form from key-value pairs and
 * adds the stored name and token unless the caller already gave a username. It then posts the form
 * to SERVER_URL/api/<action> and parses the reply body as JSON.
 */
package com.privetia.senior.user;

import android.content.Context;

import com.privetia.senior.common.AppConstants;
import com.privetia.senior.common.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The signed-in user and the calls to the account server. Calls block: run them off the main
 * thread.
 */
public class UserSession {
	private static UserSession instance;
	private final Context context;

	private UserSession(Context context) {
		// Only the application context is kept, so the single instance holds no activity alive.
		this.context = context.getApplicationContext();
	}

	/**
	 * Synchronized so that two threads calling at once cannot create two instances.
	 */
	public static synchronized UserSession getInstance(Context context) {
		if (instance == null) {
			instance = new UserSession(context);
		}
		return instance;
	}

	public boolean isLoggedIn() {
		return AppSettings.getUserToken(context) != null;
	}

	public void saveUser(String username, String token, int points) {
		AppSettings.setUser(context, username, token);
		AppSettings.setPoints(context, points);
	}

	public void logout() {
		AppSettings.setUser(context, null, null);
		AppSettings.setPoints(context, 0);
	}

	/**
	 * Posts the pairs key1, value1, ... to the server's action, with the user's name and token
	 * when not given, and returns its answer: "code" 0 on success, "msg" otherwise.
	 */
	public JSONObject request(String action, String... keyValues) throws IOException {
		StringBuilder form = new StringBuilder();
		// The i + 1 bound drops a trailing key that has no value; for example, three strings give
		// one pair.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			appendParam(form, keyValues[i], keyValues[i + 1]);
		}
		// A username the caller gave, at the start of the form or after an '&', keeps the stored
		// name and token out; register with username u1 sends only its own pairs.
		if (isLoggedIn() && form.indexOf("username=") != 0 && form.indexOf("&username=") < 0) {
			appendParam(form, "username", AppSettings.getUsername(context));
			appendParam(form, "token", AppSettings.getUserToken(context));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(AppConstants.SERVER_URL + "/api/" + action)
				.openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream os = conn.getOutputStream();
			os.write(form.toString().getBytes("UTF-8"));
			os.close();
			// Codes of 400 and above read the error stream, because getInputStream throws there;
			// this lets the server's error body still reach the caller.
			InputStream is = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// A null error stream leaves the body empty, and the empty string then fails JSON
			// parsing.
			while (is != null && (n = is.read(buffer)) > 0) {
				body.write(buffer, 0, n);
			}
			return new JSONObject(body.toString("UTF-8"));
		} catch (JSONException e) {
			// A body that is not a JSON object, including an empty one, becomes an IOException, so
			// callers handle a single exception type.
			throw new IOException("bad answer from " + action, e);
		} finally {
			// Runs on every path, whether the call returned or threw.
			conn.disconnect();
		}
	}

	private static void appendParam(StringBuilder form, String key, String value) throws IOException {
		if (form.length() > 0) {
			form.append('&');
		}
		// Both parts are UTF-8 URL-encoded, and a null value is sent as an empty string.
		form.append(URLEncoder.encode(key, "UTF-8")).append('=')
				.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
	}
}
