package com.privetia.senior;

import android.app.Dialog;
import android.content.Context;

import com.privetia.senior.common.AppConstants;
import com.privetia.senior.common.CommonDialog;

import java.io.File;

/** Deletes the downloaded lesson files of one book of the shown edition once confirmed. */
class DeleteConfirmDialog extends CommonDialog {
	final GroupMainActivity activity;
	final int bookIndex;

	DeleteConfirmDialog(GroupMainActivity activity, Context context, int bookIndex) {
		super(context);
		this.activity = activity;
		this.bookIndex = bookIndex;
	}

	@Override
	public void onConfirm(Dialog dlg) {
		dlg.cancel();
		String[] dirs = { AppConstants.booksDir, AppConstants.booksSjbDir, AppConstants.booksYjbDir };
		// lesson files are <books path><book>_<lesson> plus a suffix, beside the trial audio (no suffix)
		File prefix = new File(dirs[activity.bookType] + bookIndex + "_");
		File[] files = prefix.getParentFile().listFiles();
		int count = 0;
		for (int i = 0; files != null && i < files.length; i++) {
			String name = files[i].getName();
			if (name.startsWith(prefix.getName()) && (name.endsWith(AppConstants.LOCAL_FILE_SUFFIX)
					|| name.endsWith(AppConstants.REMOTE_FILE_SUFFIX)) && files[i].delete()) {
				count++;
			}
		}
		activity.messageHandler.obtainMessage(1, count, 0).sendToTarget();
	}
}
