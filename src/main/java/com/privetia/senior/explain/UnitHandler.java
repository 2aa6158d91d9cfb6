package com.privetia.senior.explain;

import android.os.Handler;

class UnitHandler extends Handler {
	final ExamExplainUnitActivity activity;

	UnitHandler(ExamExplainUnitActivity activity) {
		this.activity = activity;
	}
}
