package com.privetia.senior.more;

import com.privetia.senior.common.StorageUtils;

import java.util.ArrayList;

/**
 * Lists the storages again (with their current free space); MoreInfoHandler gets 3 with the list,
 * or 1 when there is no other storage to move to.
 */
class StorageScanTask implements Runnable {
	final MoreInfoActivity activity;

	StorageScanTask(MoreInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ArrayList list = StorageUtils.getStorageList(activity);
		if (list.size() > 1) {
			activity.handler.obtainMessage(3, list).sendToTarget();
		} else {
			activity.handler.sendEmptyMessage(1);
		}
	}
}
