package com.privetia.senior;

import android.view.View;

/** A long press on a book asks to delete its downloaded lessons. */
class MainItemLongClickListener implements View.OnLongClickListener {
	final MainGridAdapter adapter;
	final int position;

	MainItemLongClickListener(MainGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public boolean onLongClick(View v) {
		adapter.activity.confirmDeleteBook(position);
		return true;
	}
}
