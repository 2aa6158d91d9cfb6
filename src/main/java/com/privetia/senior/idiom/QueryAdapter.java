/*
 * Adapter for the prefix-search result list. Its count follows activity.results and is zero when
 * that is null. Each row shows an idiom's word, with its pinyin in the view with the id
 * item_query_tv_english.
 */
package com.privetia.senior.idiom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hsdu.idos.R;

class QueryAdapter extends BaseAdapter {
  final IdiomActivity activity;

  QueryAdapter(IdiomActivity activity) {
    this.activity = activity;
  }

  public int getCount() {
    return activity.results == null ? 0 : activity.results.size();
  }

  public Object getItem(int position) {
    return null;
  }

  public long getItemId(int position) {
    return 0;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    QueryViewHolder holder;
    if (convertView == null) {
      convertView = activity.getLayoutInflater().inflate(R.layout.item_query, parent, false);
      holder = new QueryViewHolder();
      holder.chineseView = (TextView) convertView.findViewById(R.id.item_query_tv_chinese);
      holder.pinyinView = (TextView) convertView.findViewById(R.id.item_query_tv_english);
      convertView.setTag(holder);
    } else {
      holder = (QueryViewHolder) convertView.getTag();
    }

    // results must hold Idiom objects, as findIdiomsByPrefix builds them. Whenever results
    // changes, notifyDataSetChanged must follow so getCount and this lookup agree.
    Idiom idiom = (Idiom) activity.results.get(position);
    holder.chineseView.setText(idiom.getWord());
    holder.pinyinView.setText(idiom.getPinyin());
    return convertView;
  }
}
