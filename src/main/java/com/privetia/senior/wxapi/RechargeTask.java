/*
 * Sends the paid order's id, pay type, amount and points to the session's recharge call, then
 * reports back to the activity through its handler.
 */
package com.privetia.senior.wxapi;

import com.privetia.senior.model.QueryResult;

import org.json.JSONObject;

import java.io.IOException;

/** Asks the server to credit a paid order: message 21 with the new balance, 19 when it fails. */
class RechargeTask implements Runnable {
    final WXPayEntryActivity activity;
    final String payType;
    final String orderId;
    final int payTotal;
    final int payValue;

    RechargeTask(WXPayEntryActivity activity, String payType, String orderId, int payTotal, int payValue) {
        this.activity = activity;
        this.payType = payType;
        this.orderId = orderId;
        this.payTotal = payTotal;
        this.payValue = payValue;
    }

    @Override
    public void run() {
        try {
            JSONObject r = activity.userSession.request("recharge", "orderId", orderId, "payType", payType,
                    "amount", String.valueOf(payTotal), "points", String.valueOf(payValue));
            // Only a code of 0 posts the new balance. A missing code reads as -1 and, like an
            // IOException, falls through to message 19.
            if (r.optInt("code", -1) == 0) {
                activity.handler.obtainMessage(21, new QueryResult(r.optInt("points"))).sendToTarget();
                return;
            }
        } catch (IOException e) {
        }
        activity.handler.sendEmptyMessage(19);
    }
}
