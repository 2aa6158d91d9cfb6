/*
 * Plain holder of four text views, with no logic of its own.
 */
package com.privetia.senior.wxapi;

import android.widget.TextView;

class SaleItemViewHolder {
    TextView yuanView;
    TextView chengView;
    TextView addView;
    TextView pointResultView;
}
