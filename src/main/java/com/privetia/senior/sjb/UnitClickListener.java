package com.privetia.senior.sjb;

import android.view.View;

/** A tap on a lesson row opens the lesson, or offers its download. */
class UnitClickListener implements View.OnClickListener {
    final UnitBookAdapter adapter;
    final int position;

    UnitClickListener(UnitBookAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        adapter.activity.openWord(position);
    }
}
