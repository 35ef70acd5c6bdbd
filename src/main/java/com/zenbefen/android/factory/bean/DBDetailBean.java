package com.zenbefen.android.factory.bean;

/**
 * A cached detail value (FinalDb): its key and the value, e.g. the font size under "myFontUrl".
 */
public class DBDetailBean {
    private String url;
    private String data;
    private String save_time;

    public String getData() {
        return data;
    }
}
