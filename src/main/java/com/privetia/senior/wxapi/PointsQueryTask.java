package com.privetia.senior.wxapi;

import com.privetia.senior.model.QueryResult;

import org.json.JSONObject;

import java.io.IOException;

/** Asks the server for the balance: message 21 with it, or 23 to show the stored one. */
class PointsQueryTask implements Runnable {
    final WXPayEntryActivity activity;

    PointsQueryTask(WXPayEntryActivity activity, int i) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            JSONObject r = activity.userSession.request("queryPoints");
            if (r.optInt("code", -1) == 0) {
                activity.handler.obtainMessage(21, new QueryResult(r.optInt("points"))).sendToTarget();
                return;
            }
        } catch (IOException e) {
        }
        activity.handler.sendEmptyMessage(23);
    }
}
