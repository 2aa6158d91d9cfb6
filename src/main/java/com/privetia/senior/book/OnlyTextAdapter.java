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
		// A null item list shows as an empty list rather than failing.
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
			holder.englishView = (TextView) convertView
					.findViewById(R.id.item_textview_english);
			holder.explainView = (TextView) convertView
					.findViewById(R.id.item_textview_explain);
			holder.lineView = (ImageView) convertView
					.findViewById(R.id.item_unit_line);
			// The divider drawable is set only when a row is inflated. Recycled rows keep the
			// drawable they were created with.
			holder.lineView.setBackgroundResource(activity.lineDrawableId);
		}else{//保存恢复布局状态			
			holder = (OnlyTextViewHolder) convertView.getTag();
		}

		// apply text size
		holder.englishView.setTextSize(activity.textSize);
		// Size and colour are set on every bind because a recycled row may carry values from
		// another position.
		holder.explainView.setTextSize(activity.textSize - 2);

		holder.englishView.setTextColor(activity.normalTextColor);

		// 显示英语单词
		String englishText = (String) activity.items.get(position);

		// Hidden first so that a recycled row that showed notes does not keep them.
		holder.explainView.setVisibility(View.GONE);

		// Text before the first "[" is the word, and only that part goes through Html.fromHtml.
		// For example, "a[b[c" shows "a", note "b" and translation "c".
		int explain01_pos = englishText.indexOf("[");
		if (explain01_pos == -1) {// 没有找到注解
			holder.englishView.setText(Html.fromHtml(englishText));
		} else {
			String mEnglishText = englishText.substring(0, explain01_pos);
			holder.englishView.setText(Html.fromHtml(mEnglishText));

			// 显示注解
			if (activity.explainHidden) {
				holder.explainView.setVisibility(View.VISIBLE);

				int explain02_pos = englishText.lastIndexOf("[");

				if (explain02_pos > explain01_pos && activity.explainHidden) {
					String mNoteText = englishText.substring(
							explain01_pos + 1, explain02_pos);
					String mTranslateText = englishText.substring(explain02_pos + 1);
					holder.explainView.setText("[注解]：" + mNoteText + "\n[翻译]："
							+ mTranslateText);
				} else {
					// With a single "[", all text after it is the note and no translation line is
					// shown.
					String mNoteText = englishText.substring(
							explain01_pos + 1);
					holder.explainView.setText("[注解]：" + mNoteText);
				}
			}

		}

		return convertView;
	}

}
