package com.zenbefen.android.factory.util.json;

import org.json.JSONObject;

public class JsonUtil {

    /**
     * The value under key as a string, or "" when the object is null or has no such value.
     */
    public static String parseJsonBykey(JSONObject obj, String key) {
        if (obj == null || key == null || obj.isNull(key)) {
            return "";
        }
        return obj.optString(key, "");
    }
}
