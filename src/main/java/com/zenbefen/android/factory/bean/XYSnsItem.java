package com.zenbefen.android.factory.bean;

/**
 * A sign-in platform the member can bind: its mark ("qq", "sina", "weixin") and shown name.
 */
public class XYSnsItem {
    private String mark, name;

    public String getMark() { return mark; }
    public String getName() { return name; }
}
