package com.privetia.senior.idiom;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped suggestion is searched whole, which opens its result.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
  final IdiomActivity activity;

  ItemClickListener(IdiomActivity activity) {
    this.activity = activity;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Idiom idiom = (Idiom) activity.results.get(position);
    activity.searchIdiom(idiom.getWord());
  }
}
