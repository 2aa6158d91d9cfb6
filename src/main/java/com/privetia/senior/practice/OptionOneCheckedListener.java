package com.privetia.senior.practice;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

/**
 * Choosing an option (option 1 here, the others through their subclasses) shows whether it is right and the explanation.
 */
class OptionOneCheckedListener implements OnCheckedChangeListener {
	final PracticeActivity activity;
	private final Question question;
	private final int position;
	private final int option;

	OptionOneCheckedListener(PracticeActivity activity, Question question, int position) {
		this(activity, question, position, 0);
	}

	OptionOneCheckedListener(PracticeActivity activity, Question question, int position, int option) {
		this.activity = activity;
		this.question = question;
		this.position = position;
		this.option = option;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		if (checked) {
			activity.showAnswer(question, position, option);
		}
	}
}
