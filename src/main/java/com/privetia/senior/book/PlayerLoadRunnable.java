package com.privetia.senior.book;

/**
 * Reads the timed lines off the main thread; readTimedLines posts them to the handler.
 */
class PlayerLoadRunnable implements Runnable {
	final PlayerBookActivity activity;

	PlayerLoadRunnable(PlayerBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.onTextLoaded();
	}
}
