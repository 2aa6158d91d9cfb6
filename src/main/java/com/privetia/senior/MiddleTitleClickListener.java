/*
 * A tap on the home screen's middle title opens the edition popup through showVersionPopup.
 */
package com.privetia.senior;

import android.view.View;

class MiddleTitleClickListener implements View.OnClickListener {
	final HomeGroupActivity activity;

	MiddleTitleClickListener(HomeGroupActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showVersionPopup();
	}
}
