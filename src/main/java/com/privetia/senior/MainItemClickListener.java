package com.privetia.senior;

import android.view.View;

/** A tap on a book opens its lesson list. */
class MainItemClickListener implements View.OnClickListener {
	final MainGridAdapter adapter;
	final int position;

	MainItemClickListener(MainGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		adapter.activity.openUnitBook(position);
	}
}
