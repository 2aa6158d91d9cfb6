/*
 * Fetches the sale tiers from the session and builds a PointSaleList of amount and rate pairs. The
 * list is stored on the activity before the handler is told.
 */
package com.privetia.senior.wxapi;

import com.privetia.senior.model.PointSaleList;
import com.privetia.senior.model.SaleTier;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

/** Loads the sale tiers: message 0 when loaded, -1 when the server fails. */
class SaleListLoadTask implements Runnable {
    final WXPayEntryActivity activity;

    SaleListLoadTask(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            JSONObject r = activity.userSession.request("saleList");
            JSONArray items = r.optJSONArray("tiers");
            // A non-zero or missing code, or a missing tiers array, sends -1 before anything is
            // stored, so saleData keeps its earlier value.
            if (r.optInt("code", -1) != 0 || items == null) {
                activity.handler.sendEmptyMessage(-1);
                return;
            }
            ArrayList<SaleTier> tiers = new ArrayList<SaleTier>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                SaleTier tier = new SaleTier();
                tier.setAmount(item.getInt("amount"));
                tier.setRate(item.getDouble("rate"));
                tiers.add(tier);
            }
            PointSaleList list = new PointSaleList();
            list.setTiers(tiers);
            // saleData is set before message 0 is sent, so the handler can read the new list when
            // that message arrives.
            activity.saleData = list;
            activity.handler.sendEmptyMessage(0);
        } catch (IOException | org.json.JSONException e) {
            activity.handler.sendEmptyMessage(-1);
        }
    }
}
