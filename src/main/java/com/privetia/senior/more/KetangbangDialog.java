package com.privetia.senior.more;

import android.app.Dialog;
import android.content.Context;

import com.privetia.senior.common.CommonDialog;

/**
 * 课堂帮：其他课程应用的列表
 */
class KetangbangDialog extends CommonDialog {
	final MoreInfoActivity activity;

	KetangbangDialog(MoreInfoActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	void show(String okText) {
		showGridDialog(okText);
	}

	@Override
	public void onConfirm(Dialog dlg) {
		dlg.dismiss();
	}
}
