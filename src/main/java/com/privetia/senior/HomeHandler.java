/*
 * Handles the home screen's startup messages on its thread: 111 re-posts as 10, and 10 hides the
 * start layout, opens the first tab and shows the version-change tip once.
 */
package com.privetia.senior;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.privetia.senior.common.AppSettings;
import com.hsdu.idos.R;

class HomeHandler extends Handler {
    final HomeGroupActivity activity;

    HomeHandler(HomeGroupActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 111:
                // Re-sending as 10 defers the work until the queue reaches the new message.
                activity.handler.sendEmptyMessage(10);
                break;
            case 10:
                // startup finished: hide the start layout and open the first tab
                activity.baseStartLayout.setVisibility(View.GONE);
                activity.onClick(activity.bottomTab1Layout);
                if (AppSettings.isChangeVersionTipPending(activity.context)) {
                    activity.showTip(activity.getResources().getString(R.string.change_version_tip), "");
                    // Clearing the pending flag keeps the tip from showing again on later
                    // startups.
                    AppSettings.setChangeVersionTipPending(activity.context, false);
                }
                break;
        }
    }
}
