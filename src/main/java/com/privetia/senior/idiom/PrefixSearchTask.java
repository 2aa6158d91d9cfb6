package com.privetia.senior.idiom;

import java.util.ArrayList;

/**
 * Looks up the idioms starting with the current query. The time of the keystroke it searched for
 * goes to ResultHandler, which searches again when a newer keystroke came meanwhile.
 */
class PrefixSearchTask implements Runnable {
  final IdiomActivity activity;
  long queryTime;
  ArrayList results;

  PrefixSearchTask(IdiomActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Time first: searchPrefix sets the query before the time, so a query newer than the time
    // read here only causes one more search.
    queryTime = activity.lastQueryTime;
    results = activity.dbHelper.findIdiomsByPrefix(activity.query);
    activity.handler.obtainMessage(ResultHandler.PREFIX_DONE, this).sendToTarget();
  }
}
