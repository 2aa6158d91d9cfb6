/*
 * On the main thread, stores the lookup result carried as the message's object in the activity and
 * then shows it.
 */
package com.privetia.senior.query;

import android.os.Handler;
import android.os.Message;

class QueryHandler extends Handler
{
	final QueryActivity activity;

	QueryHandler(QueryActivity _activity)
	{
		activity = _activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		activity.wordResult = (WordResult) msg.obj;
		activity.showResult(activity.wordResult);
	}
}
