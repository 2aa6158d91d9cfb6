/*
 * On any message, builds the tab strip and the pages of ExplainTabActivity from data already
 * stored in it, ignoring the message content. It adds one equally weighted TextView per title,
 * styles the first as selected and gives each a TabClickListener with its index. The strip is
 * hidden when there are fewer than two titles. It then adds one transparent WebView per contents
 * entry and attaches a new adapter and page listener to the pager at page 0. tabTitles and
 * contents must be filled before a message is sent, and the handler's looper must be the main
 * thread because it creates views.
 */
package com.privetia.senior.explain;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hsdu.idos.R;

/**
 * Handler处理Tab内容的更新
 */
class TabContentHandler extends Handler{
    final ExplainTabActivity activity;

	TabContentHandler(ExplainTabActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// 初始化tabs
		for(int i = 0; i < activity.tabTitles.length; i++) {
			TextView textView = new TextView(activity.activityContext);
			textView.setText(activity.tabTitles[i]);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(16);
			// The first tab is styled as selected because the pager is set to page 0 below.
			if(i == 0) {
				activity.setTabSelected(textView);
			} else {
				activity.setTabNormal(textView);
			}
			Log.v("info", "-----------"+activity.tabTitles[i]);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// With every tab at MATCH_PARENT and weight 1, the strip splits its width equally
			// among them.
			lp.weight = 1;
			activity.tabLayout.addView(textView, lp);
			activity.tabViews.add(textView);
			textView.setOnClickListener(new TabClickListener(TabContentHandler.this, i));
		}
		
		//只有一个Tab，隐藏Tab
		if(activity.tabTitles.length < 2) {
			activity.tabLayout.setVisibility(ImageView.GONE);
		}


		// The page count follows contents, not tabTitles, so the two can differ when the parts
		// separated by "*" do not match the titles.
		for (int i = 0; i < activity.contents.size(); i++) {
			// 添加Tab内容
			WebView webView = new WebView(activity.activityContext);
			webView.setVerticalScrollBarEnabled(false);
			webView.setBackgroundColor(Color.TRANSPARENT);
			activity.webViews.add(webView);
			// Each part is loaded as HTML with no base URL.
			webView.loadDataWithBaseURL(null, (String) activity.contents.get(i), "text/html", "utf-8", null);
		}
	
		activity.pagerAdapter = new TabPagerAdapter(activity);
	    activity.pageListener = new TabPageListener(activity);
		activity.pager = (ViewPager) activity.findViewById(R.id.play_viewpager);
		activity.pager.setAdapter(activity.pagerAdapter);
		// The page is set before the listener is attached, so this first selection does not reach
		// TabPageListener.
		activity.pager.setCurrentItem(0);
		activity.pager.setOnPageChangeListener(activity.pageListener);
	}
}
