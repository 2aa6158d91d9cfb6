package com.privetia.senior.model;

/** A sale tier: from this amount (yuan) on, points are amount * rate * 50. */
public class SaleTier {
    private int amount;
    private double rate;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }
}
