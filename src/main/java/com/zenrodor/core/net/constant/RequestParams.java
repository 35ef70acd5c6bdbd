package com.zenrodor.core.net.constant;

/**
 * Parameter keys for push requests, covering the client id, vendor device token, brand, app id,
 * alias, channel and badge count.
 */
public class RequestParams {
    public static final String CID = "cid"; // 客户端推送ID
    public static final String DEVICE_TOKEN = "device_token";// 各厂商的 token
    public static final String BRAND = "brand";//手机品牌
    public static final String PHONE_TYPE = "phone_type";
    public static final String APP_ID = "app_id";// 接入应用 id
    public static final String ALIAS = "alias";// 别名
    public static final String PUSH_CHANNEL = "channel";//通道
    public static final String BADGE = "badge";
}
