/*
 * Holds the text view of one quick-cell grid item.
 */
package com.privetia.senior.query;

import android.widget.TextView;

class QueryGridItem
{
	TextView textView;
}
