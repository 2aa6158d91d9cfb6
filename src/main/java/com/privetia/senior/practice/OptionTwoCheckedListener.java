package com.privetia.senior.practice;

/**
 * Choosing option 2 shows whether it is right and the explanation.
 */
class OptionTwoCheckedListener extends OptionOneCheckedListener {

	OptionTwoCheckedListener(PracticeActivity activity, Question question, int position) {
		super(activity, question, position, 1);
	}
}
