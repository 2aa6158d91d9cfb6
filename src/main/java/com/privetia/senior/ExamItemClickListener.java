package com.privetia.senior;

import android.view.View;

/**
 * Opens the units of the tapped topic: the grid's index, the topic's position and its name.
 */
class ExamItemClickListener implements View.OnClickListener {
    final ExamGridAdapter adapter;
    final int position;

    ExamItemClickListener(ExamGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        adapter.activity.openExamExplain(adapter.selectedIndex, position, adapter.items[position]);
    }
}
