/*
 * Shows OnlyTextActivity's items list in a ListView, one row per string. Rows come from
 * item_play_word and are reused through a holder kept in the view tag. Each bind reads the
 * activity's textSize, normalTextColor and explainHidden, so changing those fields and refreshing
 * the list restyles every row. Text before the first '[' is shown as HTML in the main line, and
 * the rest is split into a note and a translation on a second line.
 */
package com.privetia.senior.book;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hsdu.idos.R;

/**
 * 单词列表适配器
 * 
 */
class OnlyTextAdapter extends BaseAdapter {
	final OnlyTextActivity activity;

	OnlyTextAdapter(OnlyTextActivity activity) {		
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// A null items list counts as empty, so the list shows no rows instead of failing.
		return activity.items == null ? 0 : activity.items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OnlyTextViewHolder holder;
		if (convertView == null) {
			holder = new OnlyTextViewHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.item_play_word, parent, false);
			convertView.setTag(holder);
			holder.textView = (TextView) convertView
					.findViewById(R.id.item_textview_english);
			holder.explainView = (TextView) convertView
					.findViewById(R.id.item_textview_explain);
			holder.lineView = (ImageView) convertView
					.findViewById(R.id.item_unit_line);
			// The divider background is set only when a row is first inflated, so recycled rows
			// keep the drawable they got then.
			holder.lineView.setBackgroundResource(activity.lineDrawableId);
		}else{//保存恢复布局状态			
			holder = (OnlyTextViewHolder) convertView.getTag();
		}

		// apply text size
		holder.textView.setTextSize(activity.textSize);
		// The explanation line is always two size units smaller than the main text.
		holder.explainView.setTextSize(activity.textSize - 2);

		holder.textView.setTextColor(activity.normalTextColor);

		// 显示课文
		String itemText = (String) activity.items.get(position);

		// Hidden first so that a recycled row which showed an explanation for an earlier item does
		// not keep it.
		holder.explainView.setVisibility(View.GONE);

		int firstBracket = itemText.indexOf("[");
		if (firstBracket == -1) {// 没有找到注解
			holder.textView.setText(Html.fromHtml(itemText));
		} else {
			String mainText = itemText.substring(0, firstBracket);
			holder.textView.setText(Html.fromHtml(mainText));

			// 显示注解
			if (activity.explainHidden) {
				holder.explainView.setVisibility(View.VISIBLE);

				// For "a[b[c", firstBracket is 1 and lastBracket is 3, giving note "b" and
				// translation "c". With only one '[' the two indexes are equal, and the else
				// branch shows everything after it as the note.
				int lastBracket = itemText.lastIndexOf("[");

				if (lastBracket > firstBracket && activity.explainHidden) {
					String noteText = itemText.substring(
							firstBracket + 1, lastBracket);
					String translationText = itemText.substring(lastBracket + 1);
					holder.explainView.setText("[注解]：" + noteText + "\n[翻译]："
							+ translationText);
				} else {
					String noteText = itemText.substring(
							firstBracket + 1);
					holder.explainView.setText("[注解]：" + noteText);
				}
			}

		}

		return convertView;
	}

}
