package com.privetia.senior.practice;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

/**
 * Choosing option 3 shows whether it is right and the explanation.
 */
class OptionThreeCheckedListener implements OnCheckedChangeListener {
	final PracticeActivity activity;
	private final Question question;
	private final int position;

	OptionThreeCheckedListener(PracticeActivity activity, Question question, int position) {
		this.activity = activity;
		this.question = question;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		if (checked) {
			activity.showAnswer(question, position, 2);
		}
	}
}
