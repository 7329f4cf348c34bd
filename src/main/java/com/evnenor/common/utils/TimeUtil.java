/*
 * Converts between the current time, Unix timestamps in seconds and formatted text, always
 * formatting with Locale.CHINA.
 */
package com.evnenor.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * The current Unix time in seconds.
     */
    public static long getLongStamp() {
        // Integer division drops the leftover milliseconds: 1500999 ms becomes 1500 s.
        return System.currentTimeMillis() / 1000;
    }

    public static String getStringStamp() {
        return String.valueOf(getLongStamp());
    }

    public static String stamp2Time(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * stamp is in seconds, as getStringStamp gives it.
     */
    public static String stamp2Time(String stamp, String pattern) {
        // Multiplies back to milliseconds; a non-numeric stamp throws NumberFormatException.
        return stamp2Time(new Date(Long.parseLong(stamp) * 1000), pattern);
    }
}
