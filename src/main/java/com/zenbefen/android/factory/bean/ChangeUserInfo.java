package com.zenbefen.android.factory.bean;

/**
 * The profile values one edit submits; the others stay null.
 */
public class ChangeUserInfo {
    public String nickName, sex, birthday, realname, iden, unit, address, brief, workPlace;
    public ExtentionBean extentionBean;
}
