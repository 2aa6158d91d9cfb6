package com.privetia.senior.explain;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped unit's explanation and remembers the row for onDestroy.
 */
class UnitItemClickListener implements AdapterView.OnItemClickListener {
	final ExamExplainUnitActivity activity;

	UnitItemClickListener(ExamExplainUnitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.lastPosition = position;
		activity.openExplain(activity.sectionIndex, position);
	}
}
