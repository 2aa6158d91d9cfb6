package com.privetia.senior;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** "setnight": the night mode changed, so the overlay follows. */
class SetNightReceiver extends BroadcastReceiver {
	final HomeGroupActivity activity;

	SetNightReceiver(HomeGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshNightView();
	}
}
