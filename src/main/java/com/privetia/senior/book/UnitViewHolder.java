package com.privetia.senior.book;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The views of one lesson row. */
class UnitViewHolder {
	RelativeLayout itemLayout;
	ImageView rightIcon, tagIcon, lineView, unitLineView;
	TextView titleView, unitNameView, authorView;
}
