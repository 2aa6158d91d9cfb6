/*
 * Asks the session for an order for the activity's payAmount and pay way, then reports to the
 * activity only through handler messages. Every reply's orderId, orderInfo and msg go into a
 * PayOrder, which the handler receives with the message.
 */
package com.privetia.senior.wxapi;

import com.privetia.senior.model.PayOrder;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.json.JSONObject;

import java.io.IOException;

/**
 * Asks the server for an order of payAmount yuan (payWay 1 Alipay, 2 WeChat): message 11 with the
 * Alipay order, 30 once the WeChat order is kept, 10 with the server's refusal, 1 when unreachable.
 */
class OrderRequestTask implements Runnable {
    final WXPayEntryActivity activity;
    final int payWay;

    OrderRequestTask(WXPayEntryActivity activity, int payWay) {
        this.activity = activity;
        this.payWay = payWay;
    }

    @Override
    public void run() {
        try {
            JSONObject r = activity.userSession.request("order", "amount", String.valueOf(activity.payAmount),
                    "payType", String.valueOf(payWay));
            // req stays null for Alipay, so the PayOrder carries a WeChat request only when payWay
            // is 2.
            PayReq req = null;
            if (payWay == 2) {
                req = new PayReq();
                req.prepayId = r.optString("prepayId");
                req.nonceStr = r.optString("nonceStr");
                req.timeStamp = r.optString("timeStamp");
            }
            PayOrder order = new PayOrder(r.optString("orderId"), r.optString("orderInfo"), r.optString("msg"), req);
            // A reply with no code reads as -1, so it counts as refused and its msg reaches the
            // handler in message 10.
            if (r.optInt("code", -1) != 0) {
                activity.handler.obtainMessage(10, order).sendToTarget();
            } else if (payWay == 2) {
                // The WeChat order is stored on the activity before message 30 is sent, because
                // that message carries no object.
                activity.order = order;
                activity.handler.sendEmptyMessage(30);
            } else {
                activity.handler.obtainMessage(11, order).sendToTarget();
            }
        } catch (IOException e) {
            activity.handler.obtainMessage(1, "网络连接失败，请稍后重试").sendToTarget();
        }
    }
}
