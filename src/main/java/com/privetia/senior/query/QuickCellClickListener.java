/*
 * Each grid cell's listener keeps its position and passes the adapter's cell text at that position
 * to the activity's search.
 */
package com.privetia.senior.query;

import android.view.View;

/**
 * A quick cell searches the text it shows.
 */
class QuickCellClickListener implements View.OnClickListener
{
	final QueryGridAdapter adapter;
	final int position;

	QuickCellClickListener(QueryGridAdapter _adapter, int _position)
	{
		adapter = _adapter;
		position = _position;
	}

	@Override
	public void onClick(View v)
	{
		adapter.activity.search(adapter.cells[position]);
	}
}
