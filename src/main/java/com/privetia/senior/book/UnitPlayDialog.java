/*
 * A confirm dialog that, on confirm, cancels itself and opens PlayerBookActivity with a fixed
 * bundle. The bundle holds entry type 1, unit 1, word 5, the explain and book raw resources, a
 * title, an explain flag, term tag 0 and a word path under booksDir. The call passes false as the
 * last argument to openActivityOptionalFinish.
 */
package com.privetia.senior.book;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.privetia.senior.common.AppConstants;
import com.privetia.senior.common.CommonDialog;
import com.hsdu.idos.R;

/**
 * 听播放机弹窗
 * 
 */
class UnitPlayDialog extends CommonDialog {
	final UnitBookActivity activity;
	
	UnitPlayDialog(UnitBookActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onConfirm(Dialog dlg) {
		dlg.cancel();
		
		Bundle playBundle = new Bundle();
		
		playBundle.putInt(AppConstants.KEY_ENTRY_TYPE, 1);
			
		playBundle.putInt(AppConstants.KEY_UNIT_INDEX, 1);
		playBundle.putInt(AppConstants.KEY_WORD_INDEX, 5);
		playBundle.putInt(AppConstants.KEY_EXPLAIN_RAW_ID, R.raw.unit_explain01_05);
		playBundle.putString(AppConstants.KEY_UNIT_TITLE, "离骚");
		playBundle.putBoolean(AppConstants.KEY_HAS_EXPLAIN, true);
		
		playBundle.putInt("termTag", 0);
		
		// No separator is inserted between booksDir and "1_5"; the two are joined as they stand.
		playBundle.putString("wordPath", AppConstants.booksDir + "1_5");
		playBundle.putInt("wordRawId", R.raw.unit_book01_05);
		activity.openActivityOptionalFinish(playBundle, PlayerBookActivity.class, false);
	}
}
