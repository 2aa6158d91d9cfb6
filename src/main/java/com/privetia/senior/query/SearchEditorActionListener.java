/*
 * Runs the activity's search with the edit field's text when the keyboard's search action fires;
 * any other action returns false, so the editor handles it itself.
 */
package com.privetia.senior.query;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener
{
	final QueryActivity activity;

	SearchEditorActionListener(QueryActivity _activity)
	{
		activity = _activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		if (actionId != EditorInfo.IME_ACTION_SEARCH)
		{
			return false;
		}
		activity.search(activity.searchEdit.getText().toString());
		return true;
	}
}
