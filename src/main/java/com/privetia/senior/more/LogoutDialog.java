package com.privetia.senior.more;

import android.app.Dialog;
import android.content.Context;

import com.privetia.senior.common.CommonDialog;
import com.privetia.senior.user.UserSession;

/**
 * 注销确认：确定后忘记用户，页面回到未登录状态
 */
class LogoutDialog extends CommonDialog {
	final MoreInfoActivity activity;

	LogoutDialog(MoreInfoActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onConfirm(Dialog dlg) {
		dlg.dismiss();
		UserSession.getInstance(activity).logout();
		activity.refreshLoginState();
	}
}
