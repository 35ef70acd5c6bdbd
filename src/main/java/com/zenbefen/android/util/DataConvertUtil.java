package com.zenbefen.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text.
 */
public class DataConvertUtil {

    public static String timestampToString(long millis, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }

    /** The time in milliseconds, or 0 when the text does not parse. */
    public static long stringToTimestamp(String time, String format) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** Whether the time (milliseconds) falls on today. */
    public static boolean isRefrshToday(long millis) {
        return timestampToString(millis, "yyyyMMdd").equals(getNowTime("yyyyMMdd"));
    }

    public static String getNowTime(String format) {
        return timestampToString(System.currentTimeMillis(), format);
    }

    /** The time re-written in the format; the text itself when it does not parse. */
    public static String formatTime(String time, String format) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(format, Locale.getDefault());
            return f.format(f.parse(time));
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }

    /** Whether time a is later than time b (both in the format); false when either does not parse. */
    public static boolean compareTime(String a, String b, String format) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(format, Locale.getDefault());
            return f.parse(a).after(f.parse(b));
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }
}
