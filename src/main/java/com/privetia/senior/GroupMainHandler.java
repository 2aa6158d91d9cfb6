package com.privetia.senior;

import android.os.Handler;
import android.os.Message;

/** Reports on the books grid: message 1 = a book's lessons were deleted (arg1 files). */
class GroupMainHandler extends Handler {
	final GroupMainActivity activity;

	GroupMainHandler(GroupMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.showToast("已删除该册教材的课件（" + msg.arg1 + "个文件）");
		}
	}
}
