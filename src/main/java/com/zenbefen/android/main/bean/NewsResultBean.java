package com.zenbefen.android.main.bean;

/**
 * A search result (id, title, brief, publish time, column) and, kept in FinalDb, a recent search
 * word (its title).
 */
public class NewsResultBean {
    private String id, title, brief, publish_time, column_name;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public String getColumn_name() {
        return column_name;
    }
}
