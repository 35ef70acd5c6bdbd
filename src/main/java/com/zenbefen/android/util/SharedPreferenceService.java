/*
 * A process-wide store for the app's settings in the private SharedPreferences file
 * "app_settings": getInstance hands out one instance per Application object, and typed get and put
 * pairs read with a default and write in the background.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in one SharedPreferences file.
 */
public class SharedPreferenceService {
    private static SharedPreferenceService instance;
    private final SharedPreferences sp;
    private final Context app;

    private SharedPreferenceService(Context context) {
        app = context.getApplicationContext();
        sp = context.getApplicationContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    /** The settings of the context's application (made again for a new Application instance). */
    public static synchronized SharedPreferenceService getInstance(Context context) {
        // The application contexts are compared by identity: a caller from another Application
        // object gets a new instance, which then replaces the cached one.
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new SharedPreferenceService(context);
        }
        return instance;
    }

    public String get(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int get(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void put(String key, String value) {
        // apply writes to disk in the background and returns at once; a get right after it still
        // sees the new value in memory.
        sp.edit().putString(key, value).apply();
    }

    public boolean get(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
