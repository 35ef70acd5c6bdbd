/*
 * Books programmes in the device calendar. setOrder inserts an event into the first calendar the
 * provider returns, with a description built by mark(), and isOrder and cancelOrder find events by
 * exact match on that text. Every provider call catches RuntimeException, such as a
 * SecurityException without calendar permission, and yields false.
 */
package com.zenbefen.android.factory.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.util.ConvertUtils;

import java.util.TimeZone;

/**
 * Bookings of programmes as events in the device calendar (Android's calendar provider): an event
 * of the item carries "appointment:&lt;module_id&gt;/&lt;content_id&gt;" in its description.
 */
public class AppointmentUtil {

    /**
     * The same module and content id always give the same text, so a booking is found again by
     * equality.
     */
    private static String mark(String moduleId, FavorBean bean) {
        return "appointment:" + moduleId + "/" + bean.content_id;
    }

    public static boolean isOrder(Context context, FavorBean bean) {
        try (Cursor c = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI, new String[]{CalendarContract.Events._ID},
                CalendarContract.Events.DESCRIPTION + "=?", new String[]{mark(bean.module_id, bean)}, null)) {
            return c != null && c.getCount() > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean setOrder(Context context, String moduleId, FavorBean bean) {
        ContentResolver resolver = context.getContentResolver();
        try (Cursor c = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            // With no calendar on the device, nothing is booked.
            if (c == null || !c.moveToFirst()) {
                return false;
            }
            // DTSTART is milliseconds since the epoch, so start_time is passed through as such.
            long start = ConvertUtils.toLong(bean.start_time);
            ContentValues v = new ContentValues();
            v.put(CalendarContract.Events.CALENDAR_ID, c.getLong(0));
            v.put(CalendarContract.Events.TITLE, bean.title);
            v.put(CalendarContract.Events.DESCRIPTION, mark(moduleId, bean));
            v.put(CalendarContract.Events.DTSTART, start);
            // DTEND never precedes DTSTART: an end of 1000 with a start of 5000 gives DTEND 5000.
            v.put(CalendarContract.Events.DTEND, Math.max(start, ConvertUtils.toLong(bean.end_time)));
            v.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri event = resolver.insert(CalendarContract.Events.CONTENT_URI, v);
            return event != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean cancelOrder(Context context, String moduleId, FavorBean bean) {
        try {
            // Every event carrying the marker is removed, duplicates included, and any count above
            // zero counts as cancelled.
            return context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.DESCRIPTION + "=?", new String[]{mark(moduleId, bean)}) > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
