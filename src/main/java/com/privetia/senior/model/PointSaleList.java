package com.privetia.senior.model;

import java.util.ArrayList;

/** The sale tiers of the points page, by ascending amount. */
public class PointSaleList {
    private ArrayList<SaleTier> tiers;

    public ArrayList<SaleTier> getTiers() {
        return tiers;
    }

    public void setTiers(ArrayList<SaleTier> tiers) {
        this.tiers = tiers;
    }
}
