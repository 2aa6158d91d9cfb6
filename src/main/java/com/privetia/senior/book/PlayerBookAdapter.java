package com.privetia.senior.book;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hsdu.idos.R;

/**
 * listview 适配器
 * 
 */
class PlayerBookAdapter extends BaseAdapter {
	final PlayerBookActivity activity;

	PlayerBookAdapter(PlayerBookActivity activity) {		
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null line list shows as an empty list.
		return activity.lineList == null ? 0 : activity.lineList.size();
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
		PlayerViewHolder holder;
		if (convertView == null) {
			holder = new PlayerViewHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.item_play_word, parent, false);
			convertView.setTag(holder);

			holder.englishView = (TextView) convertView.findViewById(R.id.item_textview_english);
			holder.explainView = (TextView) convertView.findViewById(R.id.item_textview_explain);
			holder.lineView = (ImageView) convertView.findViewById(R.id.item_unit_line);
			// Set only on inflation, so recycled rows keep the drawable they were created with.
			holder.lineView.setBackgroundResource(activity.themeDrawableId);
		} else {// 保存恢复布局状态
			holder = (PlayerViewHolder) convertView.getTag();
		}

		// apply text size
		holder.englishView.setTextSize(activity.textSize);
		holder.explainView.setTextSize(activity.textSize - 2);

		// apply text color
		if (position == activity.loadProgress) {
			holder.englishView.setTextColor(activity.selectTextColor);
		} else {
			holder.englishView.setTextColor(activity.normalTextColor);
		}

		// 显示英语单词
		String englishText = (String) activity.lineList.get(position);

		// Reset so that a reused row does not keep a previous row's notes.
		holder.explainView.setVisibility(View.GONE);

		// Text before the first "[" is the line. For example, "a[b[c" gives line "a", note "b" and
		// translation "c".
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
					// Binding any row that has both a note and a translation sets pendingPlay as a
					// side effect of drawing it.
					activity.pendingPlay = true;
					
					String mNoteText = englishText.substring(
							explain01_pos + 1, explain02_pos);
					String mTranslateText = englishText.substring(explain02_pos + 1);
					holder.explainView.setText("[注解]：" + mNoteText + "\n[翻译]："
							+ mTranslateText);
				} else {
					// With only one "[", the rest of the text is shown as the note with no
					// translation.
					String mNoteText = englishText.substring(
							explain01_pos + 1);
					holder.explainView.setText("[注解]：" + mNoteText);
				}
			}

		}

		return convertView;
	}
}
