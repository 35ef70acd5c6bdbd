package com.zenbefen.android.statistics;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the news statistics report (an outside statistics service): a report is only
 * written to the log.
 */
public class HGLNewsReport {

    public static void sendNewsReportWithDict(Map<String, String> params) {
        Log.d("HGLNewsReport", "report " + params);
    }
}
