package com.privetia.senior.more;

import android.view.View;

/**
 * 修改密码页提交
 */
class ModifyPwdCommitListener implements View.OnClickListener {
	final ModifyPwdActivity activity;

	ModifyPwdCommitListener(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.changePassword(activity.oldPwdEdit.getText().toString(), activity.newPwdEdit.getText().toString());
	}
}
