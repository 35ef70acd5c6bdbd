/*
 * Checks on input text: whether it holds a CJK ideograph in the range U+4E00 to U+9FA5, and
 * whether the whole of it reads as a mainland mobile number; null gives false.
 */
package com.zenbefen.android.util;

import java.util.regex.Pattern;

public class CheckUtil {
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    public static boolean isContainsChinese(String str) {
        return str != null && CHINESE.matcher(str).find();
    }

    /** A mainland mobile number: 11 digits starting with 1 and 3–9. */
    public static boolean checkPHONE(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
