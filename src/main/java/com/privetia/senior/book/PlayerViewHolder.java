package com.privetia.senior.book;

import android.widget.ImageView;
import android.widget.TextView;

class PlayerViewHolder {
	TextView englishView;
	TextView explainView;
	ImageView lineView;
}
