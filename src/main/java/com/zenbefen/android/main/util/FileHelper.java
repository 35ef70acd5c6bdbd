package com.zenbefen.android.main.util;

import java.io.File;

/**
 * File helpers of the older framework.
 */
public class FileHelper {

    public static boolean fileExist(String dir, String name) {
        return new File(dir, name).exists();
    }
}
