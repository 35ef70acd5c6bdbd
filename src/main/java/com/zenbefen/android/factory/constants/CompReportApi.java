package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 * The report API urls of the app config: the reasons (report/reason) and a new report
 * (report/create, with its values as parameters).
 */
public class CompReportApi {

    public static String getReportReason(Map<String, String> apiMap) {
        return ConfigureUtils.getUrl(apiMap, "report/reason");
    }

    public static String getReportCreate(Map<String, String> apiMap, Map<String, String> params) {
        return ConfigureUtils.getUrl(apiMap, "report/create", params);
    }
}
