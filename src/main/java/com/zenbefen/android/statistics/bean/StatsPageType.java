package com.zenbefen.android.statistics.bean;

/**
 * The page a statistics event comes from.
 */
public enum StatsPageType {
    news_detail, comment_list
}
