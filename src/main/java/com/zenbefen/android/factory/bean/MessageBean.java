package com.zenbefen.android.factory.bean;

/**
 * A message of the message centre: title (or the sender of a direct message), text and time.
 */
public class MessageBean {
    private String id, title, content, create_time;

    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getCreate_time() { return create_time; }
}
