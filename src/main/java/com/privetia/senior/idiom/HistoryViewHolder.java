package com.privetia.senior.idiom;

import android.widget.TextView;

class HistoryViewHolder {
  TextView textView;
}
