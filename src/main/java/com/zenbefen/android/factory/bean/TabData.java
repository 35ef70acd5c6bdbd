/*
 * Pairs a tab title with a short name.
 */
package com.zenbefen.android.factory.bean;

/**
 * A tab's title and its short name.
 */
public class TabData {
    private String title;
    /**
     * Final, so it is fixed at construction.
     */
    private final String weekName;

    public TabData(String title, String weekName) {
        this.title = title;
        this.weekName = weekName;
    }

    /**
     * Leaves both the title and the short name null.
     */
    public TabData() {
        this(null, null);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
