/*
 * Adapter that renders IdiomResultActivity's items as title and value rows. It reads the
 * activity's items list, textColor and the text-size setting.
 */
package com.privetia.senior.idiom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privetia.senior.common.AppSettings;
import com.hsdu.idos.R;

class ResultAdapter extends BaseAdapter {
  final IdiomResultActivity activity;

  ResultAdapter(IdiomResultActivity activity) {
    this.activity = activity;
  }

  public int getCount() {
    return activity.items == null ? 0 : activity.items.size();
  }

  public Object getItem(int position) {
    return null;
  }

  public long getItemId(int position) {
    return 0;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    ResultViewHolder holder;
    if (convertView == null) {
      convertView = activity.getLayoutInflater().inflate(R.layout.item_idiom_result, parent, false);
      holder = new ResultViewHolder();
      holder.titleView = (TextView) convertView.findViewById(R.id.item_query_tv_title);
      holder.valueView = (TextView) convertView.findViewById(R.id.item_query_tv_value);
      // The text size is applied only when a row is inflated, so a recycled row keeps the size it
      // was created with.
      int textSize = AppSettings.getTextSize(activity.activityContext);
      holder.titleView.setTextSize(textSize);
      holder.valueView.setTextSize(textSize);
      convertView.setTag(holder);
    } else {
      holder = (ResultViewHolder) convertView.getTag();
    }
    // Colours are set on every bind, not only at inflation, because a recycled row may come back
    // at a different position. That keeps the blue from row 0 off later rows.
    if (position == 0) {
      holder.valueView.setTextColor(activity.getResources().getColor(R.color.common_blue_color));
    } else {
      holder.valueView.setTextColor(activity.textColor);
    }

    ResultItem result = (ResultItem) activity.items.get(position);
    holder.titleView.setText(result.getTitle());
    // Values come from non-empty idiom fields. Surrounding whitespace is trimmed before display.
    holder.valueView.setText(result.getValue().trim());
    return convertView;
  }
}
