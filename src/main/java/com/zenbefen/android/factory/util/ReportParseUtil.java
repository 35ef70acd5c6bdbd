package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.ReportReason;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;

public class ReportParseUtil {

    /** The reasons [{id, reason}] of the report API's reply. */
    public static ArrayList<ReportReason> getReportReasonList(String json) {
        return JsonUtil.getJsonList(json, ReportReason.class);
    }
}
