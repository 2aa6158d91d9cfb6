package com.privetia.senior;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

import com.privetia.senior.common.AppSettings;

/** Remembers that the push alias is set, so it is set only once. */
class JPushAliasCallback implements TagAliasCallback {
	final HomeGroupActivity activity;

	JPushAliasCallback(HomeGroupActivity activity) {
		this.activity = activity;
	}

	public void gotResult(int code, String alias, Set<String> tags) {
		if (code == 0) {
			AppSettings.setAliasSet(activity, true);
		}
	}
}
