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

    /** The number, or 0 when the text is none. */
    public static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The number, or 0 when the text is none. */
    public static long toLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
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
