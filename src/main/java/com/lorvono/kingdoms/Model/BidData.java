/*
 * One bid's number and points as text, read only through getters once parsed from JSON.
 */
package com.lorvono.kingdoms.Model;

public class BidData {
    private String bid_no;
    private String bid_points;

    public String getBid_no() {
        return bid_no;
    }

    public String getBid_points() {
        return bid_points;
    }
}
