/*
 * Fills a grid with seven course entries built from four parallel arrays, all indexed by the cell
 * position: title, download page address, package name and icon. For each cell, getView reuses a
 * recycled view or inflates a new one. It shows a cover image only when AppUtils reports the
 * matching package as installed, and it attaches a CourseClickListener that holds this adapter and
 * the position. getCount takes its size from titles alone, so every array must keep the same
 * length and order.
 */
package com.privetia.senior.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hsdu.idos.R;

public class CourseGridAdapter extends BaseAdapter {
	String[] titles = {"小学英语课堂", "小学语文课堂", "初中语文课堂", "初中英语听力", "高中语文课堂",
			"高考英语听力", "单词课堂-小初高"};
	/**
	 * Download page addresses, index-aligned with titles; nothing in this class reads them.
	 */
	String[] urls = {
			"http://a.app.qq.com/o/simple.jsp?pkgname=com.privetia.englishprimary",
			"http://a.app.qq.com/o/simple.jsp?pkgname=com.privetia.primary",
			"http://a.app.qq.com/o/simple.jsp?pkgname=com.privetia.junior",
			"http://a.app.qq.com/o/simple.jsp?pkgname=com.privetia.listenjunior",
			"http://a.app.qq.com/o/simple.jsp?pkgname=com.privetia.senior",
			"http://a.app.qq.com/o/simple.jsp?pkgname=com.privetia.listenhigh",
			"http://a.app.qq.com/o/simple.jsp?pkgname=com.privetia.wordclass"
    };
	
	/**
	 * Package names, index-aligned with titles; getView checks whether each one is installed to
	 * decide on the cover image.
	 */
	String[] packageNames = {
	        "com.privetia.englishprimary",
	        "com.privetia.primary",
	        "com.privetia.junior",
	        "com.privetia.listenjunior",
	        "com.privetia.senior",
	        "com.privetia.listenhigh",
	        "com.privetia.wordclass"
	};
	
	/**
	 * Drawable ids, index-aligned with titles, set as each cell's icon.
	 */
	int[] icons = {
			R.drawable.ketangbang_x_english,
			R.drawable.ketangbang_x_chinese, 
			R.drawable.ketangbang_c_chinese, 
			R.drawable.ketangbang_c_english, 
			R.drawable.ketangbang_g_chinese, 
			R.drawable.ketangbang_g_english, 
			R.drawable.ketangbang_word, 
	};
	
	Context context;
	
	public CourseGridAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// titles is assigned at construction, so the count is its length: seven entries give seven
		// cells; if titles is longer than another array, getView indexes past that array's end.
		return titles == null? 0 : titles.length;
	}

	@Override
	public Object getItem(int position) {
		// No item objects are exposed, so callers must work from the position rather than from
		// getItem or getItemId.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused as they are; their child views are looked up again on every
		// bind because no holder is kept.
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ketangbang_gridview, parent, false);
		}
		TextView titleTv =(TextView) convertView.findViewById(R.id.item_ketangbang_tv);
		ImageView iconsIv = (ImageView) convertView.findViewById(R.id.item_ketangbang_iv);
		
		
		ImageView coverIv = (ImageView) convertView.findViewById(R.id.item_ketangbang_cover);
		// Visibility is set in both branches because a recycled cell keeps whatever visibility its
		// last position gave the cover.
		if(AppUtils.isAppInstalled(context, packageNames[position])) {
		    coverIv.setVisibility(View.VISIBLE);
		} else {
		    coverIv.setVisibility(View.GONE);
		}
		
		titleTv.setText(titles[position]);
		iconsIv.setImageResource(icons[position]);
		// A new listener replaces the old one on every bind, so a recycled cell always reports its
		// current position.
		convertView.setOnClickListener(new CourseClickListener(this, position));
		return convertView;
	}

}
