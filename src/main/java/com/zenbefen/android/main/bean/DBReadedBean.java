package com.zenbefen.android.main.bean;

/**
 * A content marked read, kept (FinalDb) by its id.
 */
public class DBReadedBean {
    private String id;
}
