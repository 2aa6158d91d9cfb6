package com.privetia.senior.book;

/**
 * Reads the lesson text off the main thread; readLines posts the lines to the handler.
 */
class OnlyTextLoadRunnable implements Runnable {
	final OnlyTextActivity activity;

	OnlyTextLoadRunnable(OnlyTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.onTextLoaded();
	}
}
