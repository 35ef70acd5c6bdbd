package com.zenbefen.android.factory.util.statistics;

/**
 * The content type of a statistics record.
 */
public enum CloudContentType {
    live
}
