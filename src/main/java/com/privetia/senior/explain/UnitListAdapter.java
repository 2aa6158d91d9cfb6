/*
 * Lists the unit names of ExamExplainUnitActivity, reading unitNames, textColor and lineRes
 * directly from the activity; a null unitNames gives an empty list. Rows keep their views in a
 * ViewHolder. The text color and divider are applied only when a row is inflated, so recycled rows
 * keep the values they were created with.
 */
package com.privetia.senior.explain;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hsdu.idos.R;

class UnitListAdapter extends BaseAdapter{

	final ExamExplainUnitActivity activity;

    UnitListAdapter(ExamExplainUnitActivity activity) {
	    this.activity = activity;
	}
	@Override
	public int getCount() {
		return activity.unitNames == null ? 0 : activity.unitNames.length;
	}

	@Override
	public Object getItem(int position) {
		// No item objects are exposed; callers work from the position alone.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row gets its color and divider once here; a recycled row reuses its holder and
		// skips this step.
		if(convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_unit_text, parent, false);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.item_unit_textview);
			holder.textView.setTextColor(activity.textColor); 
			holder.lineView = (ImageView) convertView.findViewById(R.id.item_unit_line);
            holder.lineView.setBackgroundResource(activity.lineRes);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the text is rebound for the current position; position must be within unitNames.
		holder.textView.setText(activity.unitNames[position]);
		return convertView;
	}

	
}
