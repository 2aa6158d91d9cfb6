/*
 * Stand-in for the JPush push service's client (a service not rebuilt here): it takes the calls
 * the app makes so that the start runs, and receives no pushes.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

	public static void init(Context context) {
	}

	/** No push server is here: the alias is taken as set, and the callback is told so. */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		callback.gotResult(0, alias, tags);
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
