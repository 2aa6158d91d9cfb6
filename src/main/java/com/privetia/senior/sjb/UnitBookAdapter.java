/*
 * Fills a list of unit rows for the book shown by SjbUnitBookActivity, reading all of its state
 * from that activity: titles, tag flags, the current book index, night mode and colours. Each row
 * caches its views in a UnitBookViewHolder. Each row splits its title string into an author, an
 * optional unit name and a lesson title. It then attaches click and long-click listeners bound to
 * its position.
 */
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

    UnitBookAdapter(SjbUnitBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null title array yields an empty list rather than an exception.
        return activity.unitTitles != null ? activity.unitTitles.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        UnitBookViewHolder holder;
        // Backgrounds and text colour are applied only when a row is first inflated, so a recycled
        // row keeps the night-mode and colour choice from its creation.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_unit_play, parent, false);
            holder = new UnitBookViewHolder();
            holder.lineLayout = (RelativeLayout) view.findViewById(R.id.item_unit_line_layout);
            if (activity.nightMode)
                holder.lineLayout.setBackgroundResource(R.drawable.btn_item_click_selector_night);
            else
                holder.lineLayout.setBackgroundResource(R.drawable.btn_word_more_selector);
            holder.rightArrow = (ImageView) view.findViewById(R.id.item_right);
            holder.tagImage = (ImageView) view.findViewById(R.id.item_unit_tag);
            holder.lineImage = (ImageView) view.findViewById(R.id.item_unit_line);
            holder.lineImage.setBackgroundResource(activity.lineBackgroundRes);
            holder.textView = (TextView) view.findViewById(R.id.item_unit_textview);
            holder.textView.setTextColor(activity.textColor);
            holder.unitNameLine = (ImageView) view.findViewById(R.id.item_unit_line_unitname);
            holder.unitNameLine.setBackgroundResource(activity.lineBackgroundRes);
            holder.unitNameView = (TextView) view.findViewById(R.id.item_unit_textview_unitname);
            holder.authorView = (TextView) view.findViewById(R.id.item_unit_author);
            view.setTag(holder);
        } else {
            holder = (UnitBookViewHolder) view.getTag();
        }
        // INVISIBLE keeps the arrow's space in the layout so rows stay aligned, whereas the tag
        // image below is removed with GONE.
        if (activity.isCurrentUnit(activity.bookIndex, position))
            holder.rightArrow.setVisibility(View.VISIBLE);
        else
            holder.rightArrow.setVisibility(View.INVISIBLE);
        // unitTagFlags is indexed first by book and then by row, so its inner array for bookIndex
        // must be at least as long as unitTitles.
        if (activity.unitTagFlags[activity.bookIndex][position] == 0)
            holder.tagImage.setVisibility(View.GONE);
        else
            holder.tagImage.setVisibility(View.VISIBLE);
        String item = activity.unitTitles[position];
        // Example: "Unit1_HellozSmith" splits at the first "z" into author "Smith" and title
        // "Unit1_Hello". The title then splits at "_" into unit name "Unit1" and lesson "Hello".
        int split = item.indexOf("z");
        String author = item.substring(split + 1);
        String title = item.substring(0, split);
        holder.authorView.setText(author);
        // The unit-name views are hidden first so that a recycled row whose previous title had a
        // unit name does not keep showing it.
        holder.unitNameView.setVisibility(View.GONE);
        holder.unitNameLine.setVisibility(View.GONE);
        // Titles of the form "unit_title" show the unit name separately
        split = title.indexOf("_");
        if (split != -1) {
            String unitName = title.substring(0, split);
            String lessonTitle = title.substring(split + 1);
            holder.unitNameView.setText(unitName);
            holder.textView.setText(lessonTitle);
            holder.unitNameView.setVisibility(View.VISIBLE);
            holder.unitNameLine.setVisibility(View.VISIBLE);
        } else {
            holder.textView.setText(title);
        }
        // New listeners are set on every bind so a recycled row reports its current position, not
        // the one it was created for.
        holder.lineLayout.setOnClickListener(new UnitClickListener(this, position));
        holder.lineLayout.setOnLongClickListener(new UnitLongClickListener(this, position));
        return view;
    }
}
