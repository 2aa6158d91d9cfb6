package com.privetia.senior.idiom;

import android.view.View;

class SearchButtonListener implements View.OnClickListener {
  final IdiomActivity activity;

  SearchButtonListener(IdiomActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    activity.searchIdiom(activity.queryEdit.getText().toString());
  }
}
