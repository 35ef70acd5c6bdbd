/*
 * Groups of Android runtime permissions to request together, as string arrays.
 */
package com.zenbefen.android.factory.util.permission;

import android.Manifest;

/** Runtime permissions asked together. */
public class Permission {
    public static class Group {
        public static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    }
}
