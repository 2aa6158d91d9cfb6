// Stand-in for Alipay's PayTask (the Alipay SDK is not available here): it takes the order string the app
// built and answers UNPAID (resultStatus 6001, the user left the payment) unless a test sets answerPaid
// for the next call.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** Only a test may set this: the next pay answers paid (9000). */
    public static boolean answerPaid;
    /** The last order string handed to pay. */
    public static String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        lastOrderInfo = orderInfo;
        boolean paid = answerPaid;
        answerPaid = false;
        if (paid)
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
