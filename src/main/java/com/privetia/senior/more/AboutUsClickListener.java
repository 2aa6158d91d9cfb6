package com.privetia.senior.more;

import android.view.View;

import com.hsdu.idos.R;

/**
 * 关于我们
 */
class AboutUsClickListener implements View.OnClickListener {
	final MoreInfoActivity activity;

	AboutUsClickListener(MoreInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new TipDialog(activity.activityContext).showTipDialog(activity.getStringById(R.string.about_us), "确定");
	}
}
