/*
 * Lists UnitBookActivity's unitTitles, one row per entry, for the unit chosen by
 * activity.unitIndex. Each title string carries the author after a 'z'. Titles starting with 第 or
 * 课外 also carry a unit name before an '_', which the row shows as a separate header with its own
 * divider. The activity's download check and fileSizes decide which icons show, and each bind
 * attaches click and long-click listeners built from this adapter and the row position.
 */
package com.privetia.senior.book;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hsdu.idos.R;

/**
 * 课本语文目录，上下册列表适配器
 */
class UnitBookAdapter extends BaseAdapter{
	final UnitBookActivity activity;
	
	UnitBookAdapter(UnitBookActivity activity){		
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.unitTitles==null?0:activity.unitTitles.length;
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
		UnitViewHolder holder;
		// The theme background, the divider drawables and the title colour are set only on
		// inflation, so a recycled row keeps the theme that was in force when it was created.
		if(convertView==null){
			convertView = activity.getLayoutInflater().inflate(R.layout.item_unit_play, parent,false);
			
			holder = new UnitViewHolder();
			
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_unit_line_layout);
			if (activity.nightMode) {
				holder.itemLayout
						.setBackgroundResource(R.drawable.btn_item_click_selector_night);// for night
			} else {
				holder.itemLayout
						.setBackgroundResource(R.drawable.btn_word_more_selector);// for white
			}
			
			holder.rightIcon = (ImageView) convertView.findViewById(R.id.item_right);
			holder.tagIcon = (ImageView) convertView.findViewById(R.id.item_unit_tag);
			
			holder.lineView = (ImageView) convertView.findViewById(R.id.item_unit_line);
			holder.lineView.setBackgroundResource(activity.lineDrawableRes);

			holder.titleView = (TextView) convertView.findViewById(R.id.item_unit_textview);	
			holder.titleView.setTextColor(activity.textColor);
			
			holder.unitLineView = (ImageView) convertView.findViewById(R.id.item_unit_line_unitname);
			holder.unitLineView.setBackgroundResource(activity.lineDrawableRes);
			
			holder.unitNameView = (TextView) convertView.findViewById(R.id.item_unit_textview_unitname);
			
			holder.authorView = (TextView) convertView.findViewById(R.id.item_unit_author);
			
			convertView.setTag(holder);
		}else{//保存恢复布局状态
			holder = (UnitViewHolder) convertView.getTag();
		}
		
		//显示右边小标签
		if(activity.isWordDownloaded(activity.unitIndex, position)){
			holder.rightIcon.setVisibility(View.VISIBLE);
		}else{
			holder.rightIcon.setVisibility(View.INVISIBLE);
		}
		
		//显示卷轴标签
		if(activity.fileSizes[activity.unitIndex][position]==0){
			holder.tagIcon.setVisibility(View.GONE);
		}else{
			holder.tagIcon.setVisibility(View.VISIBLE);
		}
		
		String sItem = activity.unitTitles[position];
		// Every title must contain 'z', or indexOf gives -1 and substring(0, -1) throws. For
		// "abczdef", i is 3, the author is "def" and the title is "abc".
		int i = sItem.indexOf("z");
		String author = sItem.substring(i + 1);
		sItem = sItem.substring(0, i);// 截去作者
		
		holder.authorView.setText(author);
		
		// The header views are hidden first and shown again only for titles that carry a unit
		// prefix.
		holder.unitNameView.setVisibility(View.GONE);
		holder.unitLineView.setVisibility(View.GONE);
		
		if(sItem.startsWith("第")||sItem.startsWith("课外")){
			// A prefixed title must contain '_'. "第1_T" splits into unit name "第1" and lesson
			// title "T".
			String unitName = sItem.substring(0,sItem.indexOf("_"));
			String lessonTitle = sItem.substring(sItem.indexOf("_")+1);
			
			holder.unitNameView.setText(unitName);
			holder.titleView.setText(lessonTitle);
			
			holder.unitNameView.setVisibility(View.VISIBLE);
			holder.unitLineView.setVisibility(View.VISIBLE);
			
		}else{
			holder.titleView.setText(sItem);
		}
					
		// New listeners are attached on every bind, so a recycled row reports its current
		// position.
		holder.itemLayout
				.setOnClickListener(new UnitItemClickListener(this, position));

		holder.itemLayout
				.setOnLongClickListener(new UnitItemLongClickListener(this, position));
		
		return convertView;
	}

}
