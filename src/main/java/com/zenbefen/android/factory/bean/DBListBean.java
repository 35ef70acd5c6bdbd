package com.zenbefen.android.factory.bean;

/**
 * A cached list reply (FinalDb): the request url and the reply.
 */
public class DBListBean {
    private String url;
    private String data;
    private String save_time;

    public String getSave_time() {
        return save_time;
    }

    public String getData() {
        return data;
    }
}
