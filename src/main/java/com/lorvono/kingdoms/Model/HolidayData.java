/*
 * One market holiday: start and end dates, reason and market name, all as text; the tests supply
 * dates as yyyy-MM-dd for the holidays list to reformat.
 */
package com.lorvono.kingdoms.Model;

public class HolidayData {
    private String holidayFrom;
    private String holidayTo;
    private String holidayReason;
    private String market_name;

    public String getHolidayFrom() {
        return holidayFrom;
    }

    public String getHolidayTo() {
        return holidayTo;
    }

    public String getHolidayReason() {
        return holidayReason;
    }

    public String getMarket_name() {
        return market_name;
    }
}
