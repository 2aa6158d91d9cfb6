/*
 * Fills the quick-pick grid with one text cell per entry of cells. Recycled views are reused
 * through a QueryGridItem holder stored as the view tag, and each cell gets a
 * QuickCellClickListener carrying its position.
 */
package com.privetia.senior.query;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hsdu.idos.R;

class QueryGridAdapter extends BaseAdapter
{
	/**
	 * Twenty entries; getCount returns this length, so the grid always has exactly this many
	 * cells.
	 */
	String[]				cells		= new String[] { "", "", "", "", "",
											"", "", "", "", "", "", "", "", "", "",
											"", "", "", "", "" };
	final QueryActivity		activity;

	QueryGridAdapter(QueryActivity _activity)
	{
		activity = _activity;
	}

	@Override
	public int getCount()
	{
		return cells.length;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		QueryGridItem item = null;

		if (convertView == null)
		{
			convertView = activity.getLayoutInflater().inflate(R.layout.item_query_gridview, parent, false);
			item = new QueryGridItem();
			item.textView = (TextView) convertView.findViewById(R.id.item_query_gridview_tv);
			convertView.setTag(item);
		}
		else
		{
			// A recycled view already holds its QueryGridItem in the tag, so no lookup by id is
			// repeated.
			item = (QueryGridItem) convertView.getTag();
		}

		item.textView.setText(cells[position]);
		// The listener is set again on every bind, because a recycled view may have shown another
		// position before.
		convertView.setOnClickListener(new QuickCellClickListener(this, position));

		return convertView;
	}
}
