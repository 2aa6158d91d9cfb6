package com.privetia.senior.practice;

import android.view.View;
import android.view.View.OnLongClickListener;

/**
 * A long press marks the question as a mistake, or clears the mark, and stores it.
 */
class QuestionLongClickListener implements OnLongClickListener {
	final PracticeActivity activity;
	private final Question question;

	QuestionLongClickListener(PracticeActivity activity, Question question) {
		this.activity = activity;
		this.question = question;
	}

	@Override
	public boolean onLongClick(View v) {
		int error = question.getError() == 0 ? 1 : 0;
		if (activity.db.updateError(question, error)) {
			question.setError(error);
			activity.showToast(error == 1 ? "已加入错题" : "已移出错题");
		}
		return true;
	}
}
