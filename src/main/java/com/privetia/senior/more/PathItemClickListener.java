package com.privetia.senior.more;

import android.view.View;

import com.privetia.senior.common.AppConstants;
import com.privetia.senior.model.PathItem;

/**
 * 选择存储位置：选了当前位置以外的才搬家
 */
class PathItemClickListener implements View.OnClickListener {
	final PathListAdapter adapter;
	final PathItem item;

	PathItemClickListener(PathListAdapter adapter, PathItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.pathDialog.dismiss();
		if (!item.getPath().equals(AppConstants.storageDir)) {
			adapter.activity.moveStorage(item.getPath());
		}
	}
}
