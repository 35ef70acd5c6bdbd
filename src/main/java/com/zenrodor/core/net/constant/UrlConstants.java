package com.zenrodor.core.net.constant;

/**
 * Push service base URL plus relative paths for each request. CONTENT_TYPE is sent as the
 * Content-Type header.
 */
public class UrlConstants {
    public static final String LX_PUSH_BASE = "https://mapi.push-service.example/lxpush/client";

    public static final String LX_PUSH_CID = "/cid"; // 用于向后台上传推送clientId
    public static final String LX_PUSH_ALIAS = "/alias";// 绑定别名
    public static final String LX_PUSH_CANCEL_ALIAS = "/cancelAlias";//取消别名
    public static final String LX_PUSH_BADGE = "/badge";//同步角标

    public static final String CONTENT_TYPE = "application/json";

}
