package com.privetia.senior.explain;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Tapping a tab turns to its page.
 */
class TabClickListener implements OnClickListener {
	final TabContentHandler handler;
	private final int index;

	TabClickListener(TabContentHandler handler, int index) {
		this.handler = handler;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		handler.activity.selectTab(index, true);
	}
}
