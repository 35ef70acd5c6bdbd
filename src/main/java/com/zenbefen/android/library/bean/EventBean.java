package com.zenbefen.android.library.bean;

/**
 * An app event: the module sign it concerns, its action and its data.
 */
public class EventBean {
    public final String sign;
    public final String action;
    public final Object object;

    public EventBean(String sign, String action, Object object) {
        this.sign = sign;
        this.action = action;
        this.object = object;
    }
}
