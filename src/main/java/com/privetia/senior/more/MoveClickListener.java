package com.privetia.senior.more;

import android.view.View;

/**
 * 文件搬家：先扫描可用的存储位置
 */
class MoveClickListener implements View.OnClickListener {
	final MoreInfoActivity activity;

	MoveClickListener(MoreInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startScan();
	}
}
