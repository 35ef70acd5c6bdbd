package com.zenbefen.android.main.bean;

/**
 * A magazine issue read, kept (FinalDb) by its id.
 */
public class ReadMagazineBean {
    private String id;
}
