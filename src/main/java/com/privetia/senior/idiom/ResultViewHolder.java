package com.privetia.senior.idiom;

import android.widget.TextView;

class ResultViewHolder {
  TextView titleView;
  TextView valueView;
}
