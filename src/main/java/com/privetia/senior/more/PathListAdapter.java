/*
 * Shows one list row per PathItem from the list given to setItems, with its path, its size and a
 * selection mark on the row whose path equals AppConstants.storageDir. Each row's layout gets a
 * PathItemClickListener bound to this adapter and to that row's item.
 */
package com.privetia.senior.more;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetia.senior.common.AppConstants;
import com.privetia.senior.model.PathItem;
import com.hsdu.idos.R;

import java.util.ArrayList;

class PathListAdapter extends BaseAdapter
{
	/**
	 * Raw list of PathItem objects; it is null until setItems is called, and getCount reports 0
	 * rows in that case.
	 */
	private ArrayList		items;

	final MoreInfoActivity	activity;

	PathListAdapter(MoreInfoActivity _activity)
	{
		activity = _activity;
	}

	public void setItems(ArrayList items)
	{
		this.items = items;
	}

	@Override
	public int getCount()
	{
		return (items == null) ? 0 : items.size();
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
		// A fresh row is inflated on every call and convertView is ignored, so no view state
		// carries over from one position to another.
		View view = LayoutInflater.from(activity.activityContext).inflate(R.layout.item_path_listview, null);
		TextView vName = (TextView) view.findViewById(R.id.item_path_tv);
		TextView vSize = (TextView) view.findViewById(R.id.item_size_tv);
		ImageView vSelect = (ImageView) view.findViewById(R.id.item_path_select);
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.item_path_layout);

		// The cast requires every element of items to be a PathItem.
		PathItem item = (PathItem) items.get(position);
		vName.setText(item.getPath());
		vSize.setText(item.getSize());
		// mark the path that is currently in use
		if ((item.getPath() + "").equals(AppConstants.storageDir))
		{
			vSelect.setVisibility(View.VISIBLE);
		}
		else
		{
			vSelect.setVisibility(View.INVISIBLE);
		}

		layout.setOnClickListener(new PathItemClickListener(this, item));
		return view;
	}
}
