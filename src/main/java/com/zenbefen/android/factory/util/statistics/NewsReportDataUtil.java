/*
 * Builds string maps for statistics events. Content events carry the bean's id and title plus the
 * event kind, and ad clicks carry type, title, outlink and "click". The live and default builders
 * return the same map as the content builder.
 */
package com.zenbefen.android.factory.util.statistics;

import android.content.Context;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The values of a news statistics event (HGLNewsReport): the content and the event's kind.
 */
public class NewsReportDataUtil {

    public static Map<String, String> getContentDataParams(Context context, CloudStatisticsShareBean bean, String event) {
        Map<String, String> p = new HashMap<>();
        // A null id or title is stored as a null value, which HashMap allows.
        p.put("id", bean.getId());
        p.put("title", bean.getTitle());
        p.put("event", event);
        return p;
    }

    /** An ad event: its kind, title and link. */
    public static Map<String, String> getAdActionParams(Context context, String type, String title, String outlink) {
        Map<String, String> p = new HashMap<>();
        p.put("type", type);
        p.put("title", title);
        p.put("outlink", outlink);
        // The event is fixed to "click", so this map only describes clicks.
        p.put("event", "click");
        return p;
    }

    public static Map<String, String> getLiveContentParams(Context context, CloudStatisticsShareBean bean, String event) {
        return getContentDataParams(context, bean, event);
    }

    public static Map<String, String> getDefaultContentParams(Context context, CloudStatisticsShareBean bean, String event) {
        return getContentDataParams(context, bean, event);
    }
}
