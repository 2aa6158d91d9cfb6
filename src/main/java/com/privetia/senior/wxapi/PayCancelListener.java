/*
 * Click handler that only dismisses the dialog it was given; the activity's amount, retry count
 * and order stay as they were.
 */
package com.privetia.senior.wxapi;

import android.app.Dialog;
import android.view.View;

class PayCancelListener implements View.OnClickListener {
    final WXPayEntryActivity activity;
    final Dialog dialog;

    PayCancelListener(WXPayEntryActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
