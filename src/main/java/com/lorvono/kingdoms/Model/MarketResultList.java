/*
 * One market row, all as text, covering the two record shapes the tests feed the market list: one
 * with market_name, the open and close ank values and market_close, the other with only name,
 * opening_time and closing_time. Any field the JSON leaves out stays null, and isHoliday is text
 * such as 'y' or 'N', not a boolean.
 */
package com.lorvono.kingdoms.Model;

public class MarketResultList {
    private String name;
    private String market_name;
    private String market_open_ank;
    private String market_close_ank;
    private String opening_time;
    private String closing_time;
    private String market_close;
    private String isHoliday;

    public String getName() {
        return name;
    }

    public String getMarket_name() {
        return market_name;
    }

    public String getMarket_open_ank() {
        return market_open_ank;
    }

    public String getMarket_close_ank() {
        return market_close_ank;
    }

    public String getOpening_time() {
        return opening_time;
    }

    public String getClosing_time() {
        return closing_time;
    }

    public String getMarket_close() {
        return market_close;
    }

    public String getIsHoliday() {
        return isHoliday;
    }
}
