package com.privetia.senior.practice;

/**
 * Choosing option 3 shows whether it is right and the explanation.
 */
class OptionThreeCheckedListener extends OptionOneCheckedListener {

	OptionThreeCheckedListener(PracticeActivity activity, Question question, int position) {
		super(activity, question, position, 2);
	}
}
