package com.privetia.senior.idiom;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class ResultHandler extends Handler {
  static final int PREFIX_DONE = 0;
  static final int EXACT_DONE = 1;
  final IdiomActivity activity;

  ResultHandler(IdiomActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case PREFIX_DONE:
        PrefixSearchTask task = (PrefixSearchTask) msg.obj;
        activity.searching = false;
        // A newer keystroke came while searching: search its query instead.
        if (task.queryTime != activity.lastQueryTime) {
          activity.searchPrefix(activity.query);
          return;
        }
        activity.results = task.results;
        activity.resultAdapter.notifyDataSetChanged();
        activity.queryListView.setVisibility(task.results == null ? View.GONE : View.VISIBLE);
        break;
      case EXACT_DONE:
        Idiom idiom = (Idiom) msg.obj;
        if (idiom == null) {
          activity.showToast("没有找到该成语");
          return;
        }
        activity.currentIdiom = idiom;
        activity.saveHistory(idiom.getWord());
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", idiom);
        activity.openActivity(bundle, IdiomResultActivity.class);
        break;
    }
  }
}
