package com.privetia.senior.more;

import android.view.View;

class PathDialogCancelListener implements View.OnClickListener {
	final MoreInfoActivity activity;

	PathDialogCancelListener(MoreInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pathDialog.dismiss();
	}
}
