/*
 * Wraps the shared confirm dialog. show passes its texts and centering flag straight through, and
 * confirming only dismisses the dialog, so no further step runs.
 */
package com.privetia.senior.wxapi;

import android.app.Dialog;
import android.content.Context;

import com.privetia.senior.common.CommonDialog;

class MessageDialog extends CommonDialog {
    final WXPayEntryActivity activity;

    MessageDialog(WXPayEntryActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    void show(String title, String msg, String okText, String cancelText, boolean isCenter) {
        showConfirmDialog(title, msg, okText, cancelText, isCenter);
    }

    @Override
    public void onConfirm(Dialog dlg) {
        dlg.dismiss();
    }
}
