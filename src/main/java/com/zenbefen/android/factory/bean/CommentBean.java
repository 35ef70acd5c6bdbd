/*
 * Plain holder of one comment's id, author name, text and creation time, all strings.
 */
package com.zenbefen.android.factory.bean;

/**
 * A comment of a content item: who wrote it, when, and its text.
 */
public class CommentBean {
    private String id;
    private String username;
    private String content;
    /**
     * The time is kept as the text received, without parsing or formatting.
     */
    private String create_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
