package com.privetia.senior.book;

import java.io.IOException;

/** Reports the points spent on downloads to the account server for the signed-in user. */
class DeductPointsTask implements Runnable {
	final UnitBookActivity activity;
	final int points;

	DeductPointsTask(UnitBookActivity activity, int points) {
		this.activity = activity;
		this.points = points;
	}

	public void run() {
		try {
			activity.userSession.request("deductPoints", "points", String.valueOf(points));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
