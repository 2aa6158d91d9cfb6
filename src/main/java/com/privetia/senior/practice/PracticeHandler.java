/*
 * Handles messages for PracticeActivity. Message 0 closes the loading dialog, shows the practice
 * tip once, and if obj holds a list, stores it, builds the question views and puts the count in
 * the top bar. Message 1 shows a toast and closes the activity.
 */
package com.privetia.senior.practice;

import android.os.Handler;
import android.os.Message;

import com.privetia.senior.common.AppSettings;
import com.hsdu.idos.R;

import java.util.ArrayList;

class PracticeHandler extends Handler
{
	final PracticeActivity	activity;

	PracticeHandler(PracticeActivity _activity)
	{
		activity = _activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 0:
				activity.dismissLoadingDialog();
				if (AppSettings.isShowPracticeTip(activity.activityContext))
				{
					// the operation tip is shown only once
					AppSettings.setShowPracticeTip(activity.activityContext, false);
					activity.showTip(
							activity.getResources().getString(R.string.practice_operate_tip),
							"");
				}
				// A null obj still dismisses the dialog but leaves the page without questions.
				if (msg.obj != null)
				{
					activity.questions = (ArrayList) msg.obj;
					activity.addAllQuestions();
					activity.setupTopBar("" + activity.questions.size() + "");
				}
				break;

			case 1:
				activity.showToast("");
				activity.finish();
				break;
		}
	}
}
