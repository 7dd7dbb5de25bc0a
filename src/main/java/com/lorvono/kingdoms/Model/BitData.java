/*
 * One bid's number and points as text, plus a total as a boxed Integer that stays null when the
 * JSON leaves it out.
 */
package com.lorvono.kingdoms.Model;

public class BitData {
    private String bidNo;
    private String bidPoints;
    private Integer totalBidPoints;

    public String getBidNo() {
        return bidNo;
    }

    public String getBidPoints() {
        return bidPoints;
    }

    public Integer getTotalBidPoints() {
        return totalBidPoints;
    }
}
