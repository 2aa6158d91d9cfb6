package com.privetia.senior.explain;

import android.support.v4.view.ViewPager;

/**
 * A swiped page selects its tab. A page turned by selectTab (byCall) has its tab selected already.
 */
class TabPageListener implements ViewPager.OnPageChangeListener {
	final ExplainTabActivity activity;
	private boolean byCall;

	TabPageListener(ExplainTabActivity activity) {
		this.activity = activity;
	}

	void setByCall(boolean byCall) {
		this.byCall = byCall;
	}

	@Override
	public void onPageSelected(int position) {
		if (!byCall) {
			activity.selectTab(position, false);
		}
		byCall = false;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
