package com.privetia.senior.common;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Opens a course app when it is installed, else its page. */
class CourseClickListener implements View.OnClickListener {
	final CourseGridAdapter adapter;
	final int position;

	CourseClickListener(CourseGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		Intent intent = adapter.context.getPackageManager()
				.getLaunchIntentForPackage(adapter.packageNames[position]);
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.urls[position]));
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
	}
}
