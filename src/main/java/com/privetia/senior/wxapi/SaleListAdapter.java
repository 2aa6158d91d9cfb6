package com.privetia.senior.wxapi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hsdu.idos.R;

class SaleListAdapter extends BaseAdapter {
    final WXPayEntryActivity activity;

    SaleListAdapter(WXPayEntryActivity wxpayentryactivity) {
        activity = wxpayentryactivity;
    }

    @Override
    public int getCount() {
        int i;
        if (activity.saleData != null && activity.saleData.getTiers() != null)
            i = activity.saleData.getTiers().size();
        else
            i = 0;
        return i;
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
        SaleItemViewHolder saleitemviewholder;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_sale_list, viewgroup, false);
            saleitemviewholder = new SaleItemViewHolder();
            saleitemviewholder.yuanView = (TextView) view.findViewById(R.id.item_sale_tv_yuan);
            saleitemviewholder.chengView = (TextView) view.findViewById(R.id.item_sale_tv_cheng);
            saleitemviewholder.addView = (TextView) view.findViewById(R.id.item_sale_tv_add);
            saleitemviewholder.pointResultView = (TextView) view.findViewById(R.id.item_sale_tv_pointresult);
            view.setTag(saleitemviewholder);
        } else {
            saleitemviewholder = (SaleItemViewHolder) view.getTag();
        }
        com.privetia.senior.model.SaleTier saletier = (com.privetia.senior.model.SaleTier) activity.saleData.getTiers().get(i);
        StringBuilder stringbuilder = new StringBuilder();
        TextView textview = saleitemviewholder.yuanView;
        textview.setText(stringbuilder.append(saletier.getAmount()).append("").toString());
        saleitemviewholder.chengView.setText((new StringBuilder()).append(saletier.getAmount()).append("").toString());
        int j = saletier.getAmount() * 50;
        int k = (int) (saletier.getAmount() * saletier.getRate() * 50.0);
        TextView textview1 = saleitemviewholder.addView;
        StringBuilder stringbuilder2 = new StringBuilder();
        textview1.setText(stringbuilder2.append("+").append(k - j).toString());
        TextView textview2 = saleitemviewholder.pointResultView;
        StringBuilder stringbuilder3 = new StringBuilder();
        textview2.setText(stringbuilder3.append(k).append("").toString());
        return view;
    }
}
