package com.privetia.senior.query;

/**
 * Looks the query up off the main thread; QueryHandler then shows wordResult.
 */
class SearchRunnable implements Runnable
{
	final QueryActivity activity;

	SearchRunnable(QueryActivity _activity)
	{
		activity = _activity;
	}

	@Override
	public void run()
	{
		WordResult result = activity.dictionary.lookup(activity.query);
		activity.handler.obtainMessage(0, result).sendToTarget();
	}
}
