package com.zenbefen.android.main.bean;

/**
 * An article seen in a list, kept (FinalDb) by its id.
 */
public class ReadArticleListBean {
    private String id;
}
