package com.zenbefen.android.util;

import java.util.regex.Pattern;

public class CheckUtil {
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    public static boolean isContainsChinese(String str) {
        return str != null && CHINESE.matcher(str).find();
    }
}
