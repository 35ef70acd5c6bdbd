package com.zenbefen.android.main.bean;

/**
 * A choice of the search filter bar: its label and its id (empty for "全部", no filter).
 */
public class SearchType {
    private String name_title;
    private String id_other = "";

    public String getName_title() {
        return name_title;
    }

    public void setName_title(String name_title) {
        this.name_title = name_title;
    }

    public String getId_other() {
        return id_other;
    }
}
