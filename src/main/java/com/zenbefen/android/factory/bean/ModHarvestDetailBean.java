package com.zenbefen.android.factory.bean;

/**
 * A subscribable harvest source: its id and whether it is subscribed ("1") or not ("0").
 */
public class ModHarvestDetailBean {
    private String id = "";
    private String is_subscribe = "";

    public String getId() {
        return id;
    }

    public String getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }
}
