/*
 * Binds the saved query-history strings to grid cells. The count follows the array given to
 * setHistory and is zero while it is null. Each cell shows the string at its position and gets a
 * click listener built with this adapter and that position.
 */
package com.privetia.senior.idiom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hsdu.idos.R;

class HistoryAdapter extends BaseAdapter {
  final IdiomActivity activity;
  String[] history;

  HistoryAdapter(IdiomActivity activity) {
    this.activity = activity;
  }

  public void setHistory(String[] history) {
    this.history = history;
  }

  public int getCount() {
    return history == null ? 0 : history.length;
  }

  public Object getItem(int position) {
    return null;
  }

  public long getItemId(int position) {
    return 0;
  }

  public View getView(final int position, View convertView, ViewGroup parent) {
    final HistoryViewHolder holder;
    if (convertView == null) {
      convertView = activity.getLayoutInflater().inflate(R.layout.item_idom_history, parent, false);
      holder = new HistoryViewHolder();
      holder.textView = (TextView) convertView.findViewById(R.id.item_idiom_history_tv);
      convertView.setTag(holder);
    } else {
      holder = (HistoryViewHolder) convertView.getTag();
    }
    // The listener is rebuilt on every bind because a recycled view would otherwise keep the
    // listener, and so the position, of the cell it last showed.
    holder.textView.setText(history[position]);
    holder.textView.setOnClickListener(new HistoryClickListener(this, position));
    return convertView;
  }
}
