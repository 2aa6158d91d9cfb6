/*
 * Binds PlayerBookActivity's lineList into list rows, splitting each line at '[' into HTML main
 * text, a note and a translation. The row at activity.playingLine is drawn in selectTextColor and
 * all other rows in normalTextColor. Rows are reused through a holder in the view tag, and styling
 * is read from the activity's fields on every bind, so changing playingLine or textSize and
 * refreshing the list moves the highlight or resizes the text. Binding a row that has both a note
 * and a translation while explanations are shown also sets the activity's pendingPlay flag.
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
		// A null lineList gives zero rows.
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

			holder.textView = (TextView) convertView.findViewById(R.id.item_textview_english);
			holder.explainView = (TextView) convertView.findViewById(R.id.item_textview_explain);
			holder.lineView = (ImageView) convertView.findViewById(R.id.item_unit_line);
			holder.lineView.setBackgroundResource(activity.themeDrawableId);
		} else {// 保存恢复布局状态
			holder = (PlayerViewHolder) convertView.getTag();
		}

		// apply text size
		holder.textView.setTextSize(activity.textSize);
		holder.explainView.setTextSize(activity.textSize - 2);

		// apply text color
		if (position == activity.playingLine) {
			holder.textView.setTextColor(activity.selectTextColor);
		} else {
			holder.textView.setTextColor(activity.normalTextColor);
		}

		// 显示课文
		String itemText = (String) activity.lineList.get(position);

		// Reset for each bind, because a recycled row may still show the explanation of another
		// line.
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

				// For "text[note[trans", firstBracket is 4 and lastBracket is 9, giving note
				// "note" and translation "trans". A single '[' makes the two equal, and everything
				// after it becomes the note.
				int lastBracket = itemText.lastIndexOf("[");

				if (lastBracket > firstBracket && activity.explainHidden) {
					activity.pendingPlay = true;
					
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
