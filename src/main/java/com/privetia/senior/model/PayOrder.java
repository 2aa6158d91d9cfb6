package com.privetia.senior.model;

import com.tencent.mm.sdk.modelpay.PayReq;

/** An order the server made: its id, the Alipay order string, WeChat's PayReq and the server's message. */
public class PayOrder {
    private final String orderId;
    private final String orderInfo;
    private final String message;
    private final PayReq payReq;

    public PayOrder(String orderId, String orderInfo, String message, PayReq payReq) {
        this.orderId = orderId;
        this.orderInfo = orderInfo;
        this.message = message;
        this.payReq = payReq;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getMessage() {
        return message;
    }

    public PayReq getPayReq() {
        return payReq;
    }
}
