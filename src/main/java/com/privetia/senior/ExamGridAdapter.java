/*
 * Shows a grid of plain text cells from a string array. Inflated rows are reused through a view
 * holder kept in each row's tag. Each cell gets a click listener that carries this adapter and the
 * cell's position.
 */
package com.privetia.senior;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hsdu.idos.R;

class ExamGridAdapter extends BaseAdapter {

    String[] items;
    int selectedIndex;
    final GroupExamPracticeActivity activity;

    public ExamGridAdapter(GroupExamPracticeActivity context, String[] items, int selectedIndex) {
        this.activity = context;
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    public int getCount() {
        // A null array yields an empty grid instead of a NullPointerException.
        return items == null ? 0 : items.length;
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int i, View convertView, ViewGroup parent) {
        ExamViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = activity.getLayoutInflater()
                    .inflate(R.layout.item_group_exam_grid, parent, false);
            viewHolder = new ExamViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.item_textview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ExamViewHolder) convertView.getTag();
        }
        viewHolder.textView.setText(items[i]);
        // A fresh listener is set on every bind, so a recycled row reports its current position
        // rather than the one it was first built for.
        convertView.setOnClickListener(new ExamItemClickListener(this, i));
        return convertView;
    }
}
