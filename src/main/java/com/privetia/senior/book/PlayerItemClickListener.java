/*
 * Seeks the player to the start time of the tapped row, so the rows of the list and the entries of
 * timeList must be kept in the same order.
 */
package com.privetia.senior.book;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * Tapping a line plays from that line's time mark.
 */
class PlayerItemClickListener implements OnItemClickListener {
	final PlayerBookActivity activity;

	PlayerItemClickListener(PlayerBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast expects every timeList entry to be an Integer holding milliseconds.
		activity.seekToMillis((Integer) activity.timeList.get(position));
	}
}
