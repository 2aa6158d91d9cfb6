package com.privetia.senior.book;

import android.widget.ImageView;
import android.widget.TextView;

class PlayerViewHolder {
	TextView textView;
	TextView explainView;
	ImageView lineView;
}
