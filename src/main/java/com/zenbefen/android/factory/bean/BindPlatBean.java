package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A third-party account bound to the member: its platform ("qq", "sina", "weixin") and open id.
 */
public class BindPlatBean implements Serializable {
    private String type, openid;

    public String getType() { return type; }
    public String getOpenid() { return openid; }
}
