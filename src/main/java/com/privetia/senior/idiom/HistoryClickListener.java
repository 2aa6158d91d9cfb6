package com.privetia.senior.idiom;

import android.view.View;

class HistoryClickListener implements View.OnClickListener {
  final HistoryAdapter adapter;
  final int position;

  HistoryClickListener(HistoryAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public void onClick(View v) {
    adapter.activity.searchIdiom(adapter.history[position]);
  }
}
