package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.variable.Variable;

public class AppLanguageUtils {

    public static String getAppLanguage(Context context) {
        return Variable.APP_LANGUAGE;
    }
}
