/*
 * Names of the request headers that NetworkManager.updateBaseHeaders fills on every request. Most
 * are X- prefixed metadata about the app, device and location. The timestamp, app id, signature
 * and push-authorization entries carry the values derived from the app credentials.
 */
package com.zenrodor.core.net.constant;

public class HttpHeaders {
    // header
    public static final String X_APP_VERSION = "X-APP-VERSION";
    public static final String X_APP_VERSIONCODE = "X-APP-VERSIONCODE";
    public static final String X_CHANNEL_ID = "appstore";
    public static final String X_DEVICE_TYPE = "X-DEVICE-TYPE";
    public static final String X_DEVICE_VERSION = "X-DEVICE-VERSION";
    public static final String X_NET_TYPE = "X-NET-TYPE";
    public static final String X_PROVINCE_NAME = "X-PROVINCE-NAME";
    public static final String X_CITY_NAME = "X-CITY-NAME";
    public static final String X_DISTRICT_NAME = "X-DISTRICT-NAME";
    public static final String X_PHONE_MODELS = "X-PHONE-MODELS";
    public static final String X_API_TIMESTAMP = "X-API-TIMESTAMP";
    public static final String X_API_SIGNATURE = "X-API-SIGNATURE";
    public static final String X_API_APP_ID = "X-API-APP-ID";
    public static final String X_PUSH_AUTHORIZATION = "push-authorization";
    public static final String X_CONTENT_TYPE = "Content-Type";
}
