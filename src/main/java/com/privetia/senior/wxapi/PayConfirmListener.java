/*
 * Checks the typed amount and, when it is valid, stores it on the activity before the order
 * request starts for the chosen pay way.
 */
package com.privetia.senior.wxapi;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/** Reads the amount in yuan; a positive whole number closes the dialog and asks for an order. */
class PayConfirmListener implements View.OnClickListener {
    final WXPayEntryActivity activity;
    final EditText valueView;
    final int payWay;
    final Dialog dialog;

    PayConfirmListener(WXPayEntryActivity activity, EditText valueView, int payWay, Dialog dialog) {
        this.activity = activity;
        this.valueView = valueView;
        this.payWay = payWay;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int amount;
        try {
            amount = Integer.parseInt(valueView.getText().toString().trim());
        } catch (NumberFormatException e) {
            // Empty text, letters, decimals such as 12.5 and values beyond int range all fail to
            // parse and become 0, so they get the same warning as zero or negatives.
            amount = 0;
        }
        if (amount <= 0) {
            activity.showToast("请输入正确的充值金额");
            return;
        }
        activity.payAmount = amount;
        // retryCount is reset before connectOrder, so each confirmed amount starts counting from
        // zero.
        activity.retryCount = 0;
        dialog.dismiss();
        activity.connectOrder(payWay);
    }
}
