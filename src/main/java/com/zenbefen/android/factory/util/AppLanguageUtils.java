package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.variable.Variable;

public class AppLanguageUtils {

    /** The screen's context in the app's language (Chinese, the system's). */
    public static Context attachBaseContext(Context context) {
        return context;
    }

    public static String getAppLanguage(Context context) {
        return Variable.APP_LANGUAGE;
    }
}
