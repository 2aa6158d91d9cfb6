package com.privetia.senior.idiom;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search action searches the typed idiom.
 */
class SearchEditorListener implements TextView.OnEditorActionListener {
  final IdiomActivity activity;

  SearchEditorListener(IdiomActivity activity) {
    this.activity = activity;
  }

  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId != EditorInfo.IME_ACTION_SEARCH) {
      return false;
    }
    activity.searchIdiom(activity.queryEdit.getText().toString());
    return true;
  }
}
