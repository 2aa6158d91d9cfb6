package com.privetia.senior.practice;

import java.util.ArrayList;

/**
 * Reads the term's and lesson's questions: message 0 with the list, or 1 when there are none
 * (also when the database did not open).
 */
class LoadQuestionsRunnable implements Runnable {
	final PracticeActivity activity;

	LoadQuestionsRunnable(PracticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ArrayList questions = null;
		try {
			questions = activity.db.queryQuestions(activity.term, activity.unit);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (questions == null || questions.isEmpty()) {
			activity.handler.sendEmptyMessage(1);
		} else {
			activity.handler.obtainMessage(0, questions).sendToTarget();
		}
	}
}
