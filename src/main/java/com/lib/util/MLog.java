package com.lib.util;

import android.util.Log;

import java.util.Arrays;

/**
 * The older framework's debug log: the message and its values.
 */
public class MLog {

    public static void log(String msg, Object... args) {
        Log.d("MLog", msg + " " + Arrays.toString(args));
    }
}
