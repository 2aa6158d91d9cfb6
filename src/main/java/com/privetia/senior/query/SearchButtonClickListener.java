/*
 * A click on the search button sends the edit field's current text to the activity's search.
 */
package com.privetia.senior.query;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener
{
	final QueryActivity activity;

	SearchButtonClickListener(QueryActivity _activity)
	{
		activity = _activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.search(activity.searchEdit.getText().toString());
	}
}
