package com.lorvono.kingdoms.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts as the server sends them ("HH:mm:ss", "yyyy-MM-dd"), read in the device's
 * local time.
 */
public class DTU {

    public static String getTimeWithAmPM(String time) {
        return convert(time, "HH:mm:ss", "hh:mm a");
    }

    public static String getDD_Month_Year(String date) {
        return convert(date, "yyyy-MM-dd", "dd MMMM yyyy");
    }

    /**
     * "true" when the local time of day now is past the given time, else "false".
     */
    public static String compareCurrenTimeWithMarketTime(String time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        try {
            Date now = format.parse(format.format(new Date()));
            return String.valueOf(now.after(format.parse(time)));
        } catch (ParseException e) {
            e.printStackTrace();
            return "false";
        }
    }

    private static String convert(String value, String from, String to) {
        try {
            return new SimpleDateFormat(to, Locale.ENGLISH).format(new SimpleDateFormat(from, Locale.ENGLISH).parse(value));
        } catch (ParseException e) {
            e.printStackTrace();
            return value;
        }
    }
}
