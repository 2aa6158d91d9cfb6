package com.privetia.senior.book;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * 200: the lines read by readLines; 8: the text size was set in the settings dialog.
 */
class OnlyTextHandler extends Handler {
	final OnlyTextActivity activity;

	OnlyTextHandler(OnlyTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			activity.dismissLoadingDialog();
			activity.items = (ArrayList) msg.obj;
			activity.loadTextSize();
			activity.listView.setAdapter(activity.adapter);
			break;
		case 8:
			activity.loadTextSize();
			activity.adapter.notifyDataSetChanged();
			break;
		}
	}
}
