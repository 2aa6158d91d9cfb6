/*
 * Receives results from the payment screen's background tasks and applies them to
 * WXPayEntryActivity, branching on message.what. Every branch except the retry path closes the
 * loading dialog first. Some branches only show a toast or update the points display. Others move
 * a payment forward: an order response is submitted, a WeChat pay request is sent, or a parsed
 * Alipay result starts the recharge step. The handler reads and writes the activity's shared
 * fields order, payType, payAmount, retryCount and saleData, so those must be set before the
 * matching message arrives.
 */
package com.privetia.senior.wxapi;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.privetia.pay.alipay.AliResult;
import com.privetia.senior.common.AppSettings;
import com.privetia.senior.common.AppUtils;
import com.privetia.senior.model.PayOrder;
import com.privetia.senior.model.QueryResult;
import com.privetia.senior.model.SaleTier;
import com.hsdu.idos.R;

import java.util.ArrayList;

class PayHandler extends Handler {
    final WXPayEntryActivity activity;

    PayHandler(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Runs on the looper the handler was bound to when the activity's field initializer
        // created it, which is the activity's thread, so the view calls below are allowed.
        super.handleMessage(message);
        switch (message.what) {
            case -1:
                activity.dismissLoadingDialog();
                activity.showToast("");
                break;
            case 0:
                activity.dismissLoadingDialog();
                activity.showValue(activity.getSavedPoints());
                // An empty tier list is replaced with one default tier of amount 1 and rate 1.0.
                // The list then shows one row, and calculatePoints falls back to the last tier's
                // rate for larger amounts.
                if (activity.saleData != null && activity.saleData.getTiers() != null && activity.saleData.getTiers().size() == 0) {
                    SaleTier tier = new SaleTier();
                    tier.setAmount(1);
                    tier.setRate(1.0D);
                    ArrayList tiers = new ArrayList();
                    tiers.add(tier);
                    activity.saleData.setTiers(tiers);
                }
                activity.saleListView.setAdapter(new SaleListAdapter(activity));
                activity.scrollView.setVisibility(View.VISIBLE);
                // Once the sale list is shown, the current points are fetched in the background
                // and reported back through case 21 or 23.
                activity.loadPoints(0);
                break;
            case 1:
                activity.dismissLoadingDialog();
                if (message.obj != null)
                    activity.showToast(message.obj.toString());
                break;
            case 10:
                activity.dismissLoadingDialog();
                if (message.obj != null) {
                    PayOrder order = (PayOrder) message.obj;
                    activity.showToast(order.getMessage());
                }
                break;
            case 11:
                activity.dismissLoadingDialog();
                if (message.obj != null) {
                    activity.order = (PayOrder) message.obj;
                    // Relies on activity.order, stored just above, being reused later by cases 19,
                    // 30 and 100 and by onResp.
                    activity.submitOrder(AppUtils.buildPayInfo(activity.order.getOrderInfo()));
                }
                break;
            case 19:
                // Retry once, then keep the failed order for later
                activity.retryCount++;
                // retryCount is increased before the test, so the first arrival (count 1) retries
                // the recharge once. The second arrival (count 2) stops and saves the order id,
                // amount and pay type through AppSettings.
                if (activity.retryCount < 2) {
                    // Here the loading dialog is left open, because startPay shows its own dialog
                    // for the retried request.
                    activity.startPay(activity.payType, activity.order.getOrderId(), activity.payAmount, activity.calculatePoints(activity.payAmount), true);
                } else {
                    activity.dismissLoadingDialog();
                    AppSettings.saveFailedOrderId(activity.activityContext, activity.order.getOrderId());
                    AppSettings.saveFailedAmount(activity.activityContext, activity.payAmount);
                    AppSettings.saveFailedPayType(activity.activityContext, activity.payType);
                    activity.showMessage(activity.getStringById(R.string.point_failed));
                }
                break;
            case 21:
                activity.dismissLoadingDialog();
                if (message.obj != null) {
                    QueryResult result = (QueryResult) message.obj;
                    // The returned points are both displayed and stored, so case 23 can later show
                    // the stored value without a new query.
                    activity.showValue(result.getPoints());
                    AppSettings.setPoints(activity.activityContext, result.getPoints());
                }
                activity.showToast("");
                break;
            case 23:
                activity.dismissLoadingDialog();
                activity.showValue(AppSettings.getPoints(activity.activityContext));
                break;
            case 30:
                activity.dismissLoadingDialog();
                // payType is cleared before the WeChat request is sent, and the result then comes
                // back through the activity's onResp.
                activity.payType = "";
                activity.wxApi.sendReq(activity.order.getPayReq());
                break;
            case 31:
                activity.dismissLoadingDialog();
                if (message.obj != null)
                    activity.showToast(message.obj.toString());
                break;
            case 100:
                activity.dismissLoadingDialog();
                // The raw string in message.obj is parsed into an AliResult, and only the status
                // code is checked here.
                AliResult aliResult = new AliResult((String) message.obj);
                aliResult.parse();
                String status = aliResult.getResultStatus();
                // Status "9000" starts the recharge with an empty pay type and retry false, "8000"
                // shows a toast, and any other status shows an empty toast.
                if (TextUtils.equals(status, "9000"))
                    activity.startPay("", activity.order.getOrderId(), activity.payAmount, activity.calculatePoints(activity.payAmount), false);
                else if (TextUtils.equals(status, "8000"))
                    Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
