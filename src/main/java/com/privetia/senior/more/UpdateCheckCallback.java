/*
 * Shows a please-wait dialog when an update check starts and closes the loading dialog when the
 * check finishes.
 */
package com.privetia.senior.more;

import com.privetia.senior.d.UpdateCallback;

/**
 * 检查更新时显示等待框，检查结束后关闭
 */
class UpdateCheckCallback implements UpdateCallback {
	final MoreInfoActivity activity;

	UpdateCheckCallback(MoreInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckStarted() {
		activity.showMessageDialog("正在检查更新，请稍候...");
	}

	@Override
	public void onCheckFinished() {
		activity.dismissLoadingDialog();
	}
}
