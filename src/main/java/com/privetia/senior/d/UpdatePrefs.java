package com.privetia.senior.d;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The url and version code of the last apk downloaded.
 */
class UpdatePrefs {
	private static final String PREFS = "update_prefs";

	/** {url, version code as text}, or null before the first download. */
	static String[] readSavedInfo(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String url = sp.getString("url", null);
		return url == null ? null : new String[] { url, sp.getString("version_code", "") };
	}

	static void saveInfo(Context context, String url, int versionCode) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("url", url).putString("version_code", String.valueOf(versionCode)).commit();
	}
}
