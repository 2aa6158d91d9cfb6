package com.privetia.senior.book;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Pauses the audio when a call rings or is taken.
 */
class PhoneCallListener extends PhoneStateListener {
	final PlayerBookActivity activity;

	PhoneCallListener(PlayerBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		if (state != TelephonyManager.CALL_STATE_IDLE) {
			activity.pausePlayback();
		}
	}
}
