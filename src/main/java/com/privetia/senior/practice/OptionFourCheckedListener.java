package com.privetia.senior.practice;

/**
 * Choosing option 4 shows whether it is right and the explanation.
 */
class OptionFourCheckedListener extends OptionOneCheckedListener {

	OptionFourCheckedListener(PracticeActivity activity, Question question, int position) {
		super(activity, question, position, 3);
	}
}
