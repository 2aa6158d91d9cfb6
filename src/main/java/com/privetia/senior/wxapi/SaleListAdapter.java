/*
 * Displays one row per sale tier held in WXPayEntryActivity.saleData. Each row shows the tier
 * amount, the points it buys at that tier's rate, and the bonus over a flat rate of 50 points per
 * unit.
 */
package com.privetia.senior.wxapi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privetia.senior.model.SaleTier;
import com.hsdu.idos.R;

class SaleListAdapter extends BaseAdapter {
    final WXPayEntryActivity activity;

    SaleListAdapter(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Returns zero while the sale list has not loaded or has no tiers.
        if (activity.saleData != null && activity.saleData.getTiers() != null)
            return activity.saleData.getTiers().size();
        else
            return 0;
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
        SaleItemViewHolder holder;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_sale_list, parent, false);
            holder = new SaleItemViewHolder();
            holder.yuanView = (TextView) view.findViewById(R.id.item_sale_tv_yuan);
            holder.chengView = (TextView) view.findViewById(R.id.item_sale_tv_cheng);
            holder.addView = (TextView) view.findViewById(R.id.item_sale_tv_add);
            holder.pointResultView = (TextView) view.findViewById(R.id.item_sale_tv_pointresult);
            view.setTag(holder);
        } else {
            holder = (SaleItemViewHolder) view.getTag();
        }
        // getView is only reached when getCount is above zero, so saleData and its tier list are
        // non-null here.
        SaleTier tier = activity.saleData.getTiers().get(position);
        holder.yuanView.setText(tier.getAmount() + "");
        holder.chengView.setText(tier.getAmount() + "");
        // Example: amount 10 at rate 1.2 gives base 500 and points (int)(600.0) = 600, so the row
        // shows "+100" and "600". The cast truncates any fraction.
        int basePoints = tier.getAmount() * 50;
        int points = (int) (tier.getAmount() * tier.getRate() * 50.0);
        holder.addView.setText("+" + (points - basePoints));
        holder.pointResultView.setText(points + "");
        return view;
    }
}
