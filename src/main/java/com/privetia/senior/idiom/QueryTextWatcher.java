package com.privetia.senior.idiom;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Every change of the query box looks up the idioms starting with it.
 */
class QueryTextWatcher implements TextWatcher {
  final IdiomActivity activity;

  QueryTextWatcher(IdiomActivity activity) {
    this.activity = activity;
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  public void afterTextChanged(Editable s) {
    activity.searchPrefix(s.toString());
  }
}
