package com.zenbefen.android.statistics.bean;

/**
 * The kind of a statistics event.
 */
public enum StatsEventType {
    comment
}
