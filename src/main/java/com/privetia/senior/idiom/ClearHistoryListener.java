package com.privetia.senior.idiom;

import android.view.View;

import com.privetia.senior.common.AppSettings;

/**
 * Removes the stored history (null, not "", so loadHistory hides the button) and empties the grid.
 */
class ClearHistoryListener implements View.OnClickListener {
  final IdiomActivity activity;

  ClearHistoryListener(IdiomActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    AppSettings.setIdiomHistory(activity.activityContext, null);
    activity.historyAdapter.setHistory(activity.loadHistory());
    activity.historyAdapter.notifyDataSetChanged();
  }
}
