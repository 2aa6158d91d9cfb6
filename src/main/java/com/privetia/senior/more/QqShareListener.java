package com.privetia.senior.more;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ分享的结果
 */
class QqShareListener implements IUiListener {
	final MoreInfoActivity activity;

	QqShareListener(MoreInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object response) {
		activity.showToast("分享成功");
	}

	@Override
	public void onError(UiError e) {
		activity.showToast("分享失败：" + e.errorMessage);
	}

	@Override
	public void onCancel() {
		activity.showToast("分享已取消");
	}
}
