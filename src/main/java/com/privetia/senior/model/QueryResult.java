package com.privetia.senior.model;

/** The points balance the server answered. */
public class QueryResult {
    private final int points;

    public QueryResult(int points) {
        this.points = points;
    }

    public int getPoints() {
        return points;
    }
}
