/*
 * Keeps the text, explanation and line views of one text-only row.
 */
package com.privetia.senior.book;

import android.widget.ImageView;
import android.widget.TextView;

class OnlyTextViewHolder {
	TextView textView;
	TextView explainView;
	ImageView lineView;
}
