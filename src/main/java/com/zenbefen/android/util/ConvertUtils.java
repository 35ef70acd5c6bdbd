package com.zenbefen.android.util;

import android.text.TextUtils;

public class ConvertUtils {

    /** "1" and "true" are true. */
    public static boolean toBoolean(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /** As toBoolean(value), or the default for an empty value. */
    public static boolean toBoolean(String value, boolean defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : toBoolean(value);
    }

    public static String outFirstNotEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }
}
