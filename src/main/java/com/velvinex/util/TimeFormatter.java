package com.velvinex.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats dates in the local time zone.
 */
public class TimeFormatter {

    /**
     * ISO date, e.g. "2016-03-07".
     */
    public static String getIsoDateTime(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /**
     * Four-digit year, e.g. "2016".
     */
    public static String getYearString(Date date) {
        return format("yyyy", date);
    }

    /**
     * Month number 1-12 with two digits, e.g. "03".
     */
    public static String getMonthString(Date date) {
        return format("MM", date);
    }

    /**
     * Day of month without a leading zero, e.g. "7".
     */
    public static String getDayString(Date date) {
        return format("d", date);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
