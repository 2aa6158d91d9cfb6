package com.privetia.senior;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of one book in the books grid. */
class MainViewHolder {
	TextView textView;
	ImageView iconView;
	ImageView coverView;
}
