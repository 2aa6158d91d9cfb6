package com.privetia.senior;

import com.privetia.senior.common.DatabaseCopier;

/** Copies the databases and the trial audio at start, then lets the home screen open its tabs. */
class LoadBooksThread implements Runnable {
	final HomeGroupActivity activity;
	final String bookKey;

	LoadBooksThread(HomeGroupActivity activity, String bookKey) {
		this.activity = activity;
		this.bookKey = bookKey;
	}

	public void run() {
		DatabaseCopier.copyChineseSeniorDb(activity);
		DatabaseCopier.copyIdiomDb(activity);
		DatabaseCopier.copyChineseHighDictDb(activity);
		DatabaseCopier.copyDemoDb(activity, bookKey);
		activity.handler.sendEmptyMessage(10);
	}
}
