package com.privetia.senior.practice;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

/**
 * Choosing option 4 shows whether it is right and the explanation.
 */
class OptionFourCheckedListener implements OnCheckedChangeListener {
	final PracticeActivity activity;
	private final Question question;
	private final int position;

	OptionFourCheckedListener(PracticeActivity activity, Question question, int position) {
		this.activity = activity;
		this.question = question;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		if (checked) {
			activity.showAnswer(question, position, 3);
		}
	}
}
