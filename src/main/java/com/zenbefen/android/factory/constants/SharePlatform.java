package com.zenbefen.android.factory.constants;

/**
 * The entries of the share sheets: platforms (the app config's "attrs/sharePlatforms" lists them
 * by these names) and functions. Each is the key of its icon in the sheet's icon map.
 */
public class SharePlatform {
    public static final String SHARE_PICTURE = "picture";
    public static final String SHARE_SINA = "sina";
    public static final String SHARE_MESSAGE = "message";
    public static final String SHARE_EMAIL = "email";
    public static final String SHARE_QQ = "qq";
    public static final String SHARE_QQZONE = "qzone";
    public static final String SHARE_WEIXINFRIEND = "weixin";
    public static final String SHARE_FACEBOOK = "facebook";
    public static final String SHARE_WEIXINTIMELINE = "weixintimeline";
    public static final String SHARE_DINGTALK = "dingtalk";

    public static final String SHARE_FONT = "font";
    public static final String SHARE_COLLECTION = "collection";
    public static final String SHARE_NIGNTMODE = "nightmode";
    public static final String SHARE_COPYLINK = "copylink";
    public static final String SHARE_NEW_REPORT = "newreport";
    public static final String SHARE_REPORT = "report";
    public static final String SHARE_DELETE = "delete";
}
