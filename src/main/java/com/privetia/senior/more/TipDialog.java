package com.privetia.senior.more;

import android.app.Dialog;
import android.content.Context;

import com.privetia.senior.common.CommonDialog;

/**
 * 关于我们、使用技巧的文字提示框
 */
class TipDialog extends CommonDialog {

	TipDialog(Context context) {
		super(context);
	}

	@Override
	public void onConfirm(Dialog dlg) {
		dlg.dismiss();
	}
}
