package com.privetia.senior.wxapi;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

    PayHandler(WXPayEntryActivity wxpayentryactivity) {
        activity = wxpayentryactivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case -1:
                activity.dismissLoadingDialog();
                activity.showToast("");
                break;
            case 0:
                activity.dismissLoadingDialog();
                activity.showValue(activity.getSavedPoints());
                if (activity.saleData != null && activity.saleData.getTiers() != null && activity.saleData.getTiers().size() == 0) {
                    SaleTier saletier = new SaleTier();
                    saletier.setAmount(1);
                    saletier.setRate(1.0D);
                    ArrayList arraylist = new ArrayList();
                    arraylist.add(saletier);
                    activity.saleData.setTiers(arraylist);
                }
                activity.saleListView.setAdapter(new SaleListAdapter(activity));
                activity.scrollView.setVisibility(0);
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
                    PayOrder payorder = (PayOrder) message.obj;
                    activity.showToast(payorder.getMessage());
                }
                break;
            case 11:
                activity.dismissLoadingDialog();
                if (message.obj != null) {
                    activity.order = (PayOrder) message.obj;
                    String s1 = AppUtils.buildPayInfo(activity.order.getOrderInfo());
                    activity.submitOrder(s1);
                }
                break;
            case 19:
                // Retry once, then keep the failed order for later
                activity.retryCount = activity.retryCount + 1;
                if (activity.retryCount < 2) {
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
                    QueryResult queryresult = (QueryResult) message.obj;
                    activity.showValue(queryresult.getPoints());
                    AppSettings.setPoints(activity.activityContext, queryresult.getPoints());
                }
                activity.showToast("");
                break;
            case 23:
                activity.dismissLoadingDialog();
                activity.showValue(AppSettings.getPoints(activity.activityContext));
                break;
            case 30:
                activity.dismissLoadingDialog();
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
                AliResult aliresult = new AliResult((String) message.obj);
                aliresult.parse();
                String s = aliresult.getResultStatus();
                if (TextUtils.equals(s, "9000"))
                    activity.startPay("", activity.order.getOrderId(), activity.payAmount, activity.calculatePoints(activity.payAmount), false);
                else if (TextUtils.equals(s, "8000"))
                    Toast.makeText(activity, "支付结果确认中", 0).show();
                else
                    Toast.makeText(activity, "", 0).show();
                break;
            default:
                break;
        }
    }
}
