package com.privetia.senior.d;

/**
 * Told when an update check starts and when its answer has come (before the answer is shown).
 */
public interface UpdateCallback {
	void onCheckStarted();

	void onCheckFinished();
}
