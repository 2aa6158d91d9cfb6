package com.privetia.senior.sjb;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hsdu.idos.R;

class UnitBookAdapter extends BaseAdapter {
    final SjbUnitBookActivity activity;

    UnitBookAdapter(SjbUnitBookActivity SjbUnitBookActivity) {
        activity = SjbUnitBookActivity;
    }

    @Override
    public int getCount() {
        return activity.unitTitles != null ? activity.unitTitles.length : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        UnitBookViewHolder unitbookviewholder;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_unit_play, viewgroup, false);
            unitbookviewholder = new UnitBookViewHolder();
            unitbookviewholder.lineLayout = (RelativeLayout) view.findViewById(R.id.item_unit_line_layout);
            if (activity.nightMode)
                unitbookviewholder.lineLayout.setBackgroundResource(R.drawable.btn_item_click_selector_night);
            else
                unitbookviewholder.lineLayout.setBackgroundResource(R.drawable.btn_word_more_selector);
            unitbookviewholder.rightArrow = (ImageView) view.findViewById(R.id.item_right);
            unitbookviewholder.tagImage = (ImageView) view.findViewById(R.id.item_unit_tag);
            unitbookviewholder.lineImage = (ImageView) view.findViewById(R.id.item_unit_line);
            unitbookviewholder.lineImage.setBackgroundResource(activity.lineBackgroundRes);
            unitbookviewholder.textView = (TextView) view.findViewById(R.id.item_unit_textview);
            unitbookviewholder.textView.setTextColor(activity.textColor);
            unitbookviewholder.unitNameLine = (ImageView) view.findViewById(R.id.item_unit_line_unitname);
            unitbookviewholder.unitNameLine.setBackgroundResource(activity.lineBackgroundRes);
            unitbookviewholder.unitNameView = (TextView) view.findViewById(R.id.item_unit_textview_unitname);
            unitbookviewholder.authorView = (TextView) view.findViewById(R.id.item_unit_author);
            view.setTag(unitbookviewholder);
        } else {
            unitbookviewholder = (UnitBookViewHolder) view.getTag();
        }
        if (activity.isCurrentUnit(activity.bookIndex, i))
            unitbookviewholder.rightArrow.setVisibility(0);
        else
            unitbookviewholder.rightArrow.setVisibility(4);
        if (activity.unitTagFlags[activity.bookIndex][i] == 0)
            unitbookviewholder.tagImage.setVisibility(8);
        else
            unitbookviewholder.tagImage.setVisibility(0);
        String s = activity.unitTitles[i];
        int j = s.indexOf("z");
        String s1 = s.substring(j + 1);
        String s2 = s.substring(0, j);
        unitbookviewholder.authorView.setText(s1);
        unitbookviewholder.unitNameView.setVisibility(8);
        unitbookviewholder.unitNameLine.setVisibility(8);
        // Titles of the form "unit_title" show the unit name separately
        j = s2.indexOf("_");
        if (j != -1) {
            String s3 = s2.substring(0, j);
            String s5 = s2.substring(j + 1);
            unitbookviewholder.unitNameView.setText(s3);
            unitbookviewholder.textView.setText(s5);
            unitbookviewholder.unitNameView.setVisibility(0);
            unitbookviewholder.unitNameLine.setVisibility(0);
        } else {
            unitbookviewholder.textView.setText(s2);
        }
        unitbookviewholder.lineLayout.setOnClickListener(new UnitClickListener(this, i));
        unitbookviewholder.lineLayout.setOnLongClickListener(new UnitLongClickListener(this, i));
        return view;
    }
}
