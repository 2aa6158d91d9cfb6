package com.privetia.senior.sjb;

import android.view.View;

/** A long press on a downloaded audio lesson offers a fresh download. */
class UnitLongClickListener implements View.OnLongClickListener {
    final UnitBookAdapter adapter;
    final int position;

    UnitLongClickListener(UnitBookAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public boolean onLongClick(View v) {
        adapter.activity.redownloadWord(position);
        return true;
    }
}
