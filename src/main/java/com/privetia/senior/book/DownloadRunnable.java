package com.privetia.senior.book;

/**
 * Downloads one lesson (ONE) or every missing lesson of the term (ALL), then charges the lessons
 * that became complete and reports to the ProgressHandler: START, bytes (2) and dfcode when done.
 */
class DownloadRunnable implements Runnable {
	static final int ONE = 1;
	static final int ALL = 3;
	final UnitBookActivity activity;
	final int dfcode, wordIndex;
	final boolean isRedownload, isResume;

	DownloadRunnable(UnitBookActivity activity, int dfcode, int wordIndex, boolean isRedownload,
			boolean isResume) {
		this.activity = activity;
		this.dfcode = dfcode;
		this.wordIndex = wordIndex;
		this.isRedownload = isRedownload;
		this.isResume = isResume;
	}

	public void run() {
		UnitBookActivity a = activity;
		a.failedCount = 0;
		a.completedCount = 0;
		a.skippedCount = 0;
		int missing = a.countMissingWords();
		// A resumed batch keeps the totals of the interrupted one.
		if (dfcode == ALL && !isResume) {
			a.downloadedBytes = 0;
			a.totalBytes = a.getRemainingBytes();
		}
		a.progressHandler.obtainMessage(ProgressHandler.START, dfcode, wordIndex).sendToTarget();
		if (dfcode == ALL) {
			for (int i = 0; i < a.termWordCounts[a.unitIndex]; i++) {
				if (a.isWordDownloaded(a.unitIndex, i)) {
					a.skippedCount++;
				} else {
					a.downloadUnitFile(i, false);
				}
			}
		} else {
			a.downloadUnitFile(wordIndex, isRedownload);
		}
		// Only lessons that became complete are paid for; a re-download is not.
		int paid = missing - a.countMissingWords();
		if (paid > 0) {
			a.spendPoints(paid);
		}
		a.progressHandler.obtainMessage(dfcode, dfcode, wordIndex).sendToTarget();
	}
}
