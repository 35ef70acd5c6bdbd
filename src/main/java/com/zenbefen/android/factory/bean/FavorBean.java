package com.zenbefen.android.factory.bean;

/**
 * An item booked (appointment) or collected from a Flutter page: its content and module ids,
 * title, brief, link and, for a booking, start and end (milliseconds, as text).
 */
public class FavorBean {
    public String content_id, module_id, title, brief, outlink, start_time, end_time;

    public String getModule_id() {
        return module_id;
    }
}
