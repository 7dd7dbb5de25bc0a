package com.lorvono.kingdoms.Utils;

import static org.junit.Assert.assertEquals;

import com.lorvono.kingdoms.TestSupport;

import org.junit.After;
import org.junit.Test;

public class DTUTest {

    @After
    public void restoreTime() {
        TestSupport.restoreTime();
    }

    @Test
    public void timesReadWithAmPm() {
        assertEquals("12:15 AM", DTU.getTimeWithAmPM("00:15:00"));
        assertEquals("12:00 PM", DTU.getTimeWithAmPM("12:00:00"));
        assertEquals("03:30 PM", DTU.getTimeWithAmPM("15:30:00"));
    }

    @Test
    public void timeOfDayIsComparedWithTheLocalClock() {
        TestSupport.setLocalTime(12, 0);
        assertEquals("true", DTU.compareCurrenTimeWithMarketTime("11:59:00"));
        assertEquals("false", DTU.compareCurrenTimeWithMarketTime("12:01:00"));
    }

    @Test
    public void datesReadAsDayMonthYear() {
        assertEquals("26 January 2026", DTU.getDD_Month_Year("2026-01-26"));
    }
}
