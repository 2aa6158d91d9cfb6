/*
 * Keeps the single text view of one exam grid cell.
 */
package com.privetia.senior;

import android.widget.TextView;

class ExamViewHolder {
    TextView textView;
}
