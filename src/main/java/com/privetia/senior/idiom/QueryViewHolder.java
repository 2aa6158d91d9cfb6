package com.privetia.senior.idiom;

import android.widget.TextView;

class QueryViewHolder {
  TextView chineseView;
  TextView pinyinView;
}
