package com.privetia.senior.wxapi;

import com.alipay.sdk.app.PayTask;

/** Hands the signed order to Alipay and posts its answer string as message 100. */
class OrderSubmitTask implements Runnable {
    final WXPayEntryActivity activity;
    final String payInfo;

    OrderSubmitTask(WXPayEntryActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        String result = new PayTask(activity).pay(payInfo, true);
        activity.handler.obtainMessage(100, result).sendToTarget();
    }
}
