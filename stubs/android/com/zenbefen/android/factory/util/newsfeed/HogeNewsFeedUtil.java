package com.zenbefen.android.factory.util.newsfeed;

/**
 * Stand-in for the "Youliao" news feed SDK (served by no registry); a report of one of its
 * contents goes nowhere.
 */
public class HogeNewsFeedUtil {

    public static void reportNews(String id, String reasonId, String content) {
    }
}
