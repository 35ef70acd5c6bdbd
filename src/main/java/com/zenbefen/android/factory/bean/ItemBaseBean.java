package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * The list item a comment is written under; sent along as the comment's extend_data.
 */
public class ItemBaseBean implements Serializable {
    private String content_id, xhzy_id;

    public String getContent_id() { return content_id; }
    public String getXhzy_id() { return xhzy_id; }

    private String id, column_id;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public void setColumn_id(String column_id) { this.column_id = column_id; }
}
