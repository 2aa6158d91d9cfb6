/*
 * Binds the main book grid to the activity's currentItems and bookType, which are read again on
 * each call rather than copied. Inflated rows are reused through a MainViewHolder kept in the view
 * tag. Each cell gets a click listener and a long-click listener that carry this adapter and the
 * cell's position.
 */
package com.privetia.senior;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hsdu.idos.R;

class MainGridAdapter extends BaseAdapter {

    final GroupMainActivity activity;

    MainGridAdapter(GroupMainActivity context) {
        this.activity = context;
    }

    public int getCount() {
        // A null item array yields an empty grid.
        return activity.currentItems == null ? 0 : activity.currentItems.length;
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int i, View convertView, ViewGroup parent) {
        MainViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = activity.getLayoutInflater()
                    .inflate(R.layout.item_group_main_new, parent, false);
            viewHolder = new MainViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.item_group_main_tv);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.item_group_main_iv);
            viewHolder.coverView = (ImageView) convertView.findViewById(R.id.item_group_main_cover_ing);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MainViewHolder) convertView.getTag();
        }
        // Titles come from currentItems by position, so the covers chosen below line up with the
        // same index.
        viewHolder.textView.setText(activity.currentItems[i]);
        // each book type has a run of consecutive drawable ids, indexed by position
        if (activity.bookType == 0) {
            // For example, position 2 under book type 0 shows the drawable whose id is two past
            // cover_rjb_1. Any type other than 0 or 1 falls through to the yjb covers.
            viewHolder.iconView.setImageResource(R.drawable.cover_rjb_1 + i);
        } else if (activity.bookType == 1) {
            viewHolder.iconView.setImageResource(R.drawable.cover_sjb_1 + i);
        } else {
            viewHolder.iconView.setImageResource(R.drawable.cover_yjb_1 + i);
        }
        // Both listeners are replaced on every bind, so a recycled row reports its current
        // position.
        convertView.setOnClickListener(new MainItemClickListener(this, i));
        convertView.setOnLongClickListener(new MainItemLongClickListener(this, i));
        return convertView;
    }

}
