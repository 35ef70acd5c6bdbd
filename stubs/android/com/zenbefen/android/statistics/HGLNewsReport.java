package com.zenbefen.android.statistics;

import java.util.Map;

/**
 * The news statistics report of the original app; this app reports to no statistics server, so
 * nothing is sent.
 */
public class HGLNewsReport {

    public static void sendNewsReportWithDict(Map<String, String> params) {
    }
}
