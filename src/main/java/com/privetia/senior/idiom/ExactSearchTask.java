package com.privetia.senior.idiom;

/**
 * Looks up the whole idiom; ResultHandler gets the Idiom, or null when it is not found.
 */
class ExactSearchTask implements Runnable {
  final IdiomActivity activity;

  ExactSearchTask(IdiomActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Idiom idiom = activity.dbHelper.findIdiom(activity.query);
    activity.handler.obtainMessage(ResultHandler.EXACT_DONE, idiom).sendToTarget();
  }
}
