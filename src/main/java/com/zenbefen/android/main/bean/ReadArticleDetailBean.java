package com.zenbefen.android.main.bean;

/**
 * An article read in full, kept (FinalDb) by its id.
 */
public class ReadArticleDetailBean {
    private String id;
}
