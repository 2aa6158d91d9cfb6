package com.privetia.senior.book;

import android.view.View;

/** A tap on a lesson row opens the lesson, or offers its download. */
class UnitItemClickListener implements View.OnClickListener {
	final UnitBookAdapter adapter;
	final int position;

	UnitItemClickListener(UnitBookAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		adapter.activity.openWord(position);
	}
}
