package com.privetia.senior.explain;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page per section: the WebViews the handler built.
 */
class TabPagerAdapter extends PagerAdapter {
	final ExplainTabActivity activity;

	TabPagerAdapter(ExplainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.webViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = (View) activity.webViews.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
