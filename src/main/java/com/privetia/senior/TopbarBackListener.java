package com.privetia.senior;

import android.view.View;

/** The top bar's back arrow closes the screen. */
class TopbarBackListener implements View.OnClickListener {
	final BaseActivity activity;

	TopbarBackListener(BaseActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
