/*
 * On a click, opens a tip dialog that shows the usage-tips string resource with a single confirm
 * button.
 */
package com.privetia.senior.more;

import android.view.View;

import com.hsdu.idos.R;

/**
 * 使用技巧
 */
class UseTipClickListener implements View.OnClickListener {
	final MoreInfoActivity activity;

	UseTipClickListener(MoreInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new TipDialog(activity.activityContext).showTipDialog(activity.getStringById(R.string.use_tip), "确定");
	}
}
