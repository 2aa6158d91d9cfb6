/*
 * Fields only: the layout, images and text views of one lesson row, kept together with the row.
 */
package com.privetia.senior.sjb;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The views of one lesson row. */
class UnitBookViewHolder {
    RelativeLayout lineLayout;
    ImageView rightArrow, tagImage, lineImage, unitNameLine;
    TextView textView, unitNameView, authorView;
}
