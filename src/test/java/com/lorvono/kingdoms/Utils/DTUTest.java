package com.lorvono.kingdoms.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The market rows read the rest of DTU; here the AM/PM edges around midnight and noon. */
public class DTUTest {

    @Test
    public void timesReadWithAmPm() {
        assertEquals("12:15 AM", DTU.getTimeWithAmPM("00:15:00"));
        assertEquals("12:00 PM", DTU.getTimeWithAmPM("12:00:00"));
        assertEquals("11:59 AM", DTU.getTimeWithAmPM("11:59:00"));
    }
}
