/*
 * Holds string markers and action names for navigation, and tells whether a URL belongs to the
 * video host.
 */
package com.zenbefen.android.factory.util;

public class Go2Constants {

    public static final String TAG_GO_LOGIN = "goToLogin/";
    public static final String TAG_RCB = "[RCB]";
    public static final String TAG_CCBC = "[CCBC]";
    public static final String TAG_DAHAN_JS = "[XZJSSDK]";

    public static final String ACTION_GO_SIGN = "goSign";

    public static final String QU_KAN_HOST = "qukanvideo";

    /**
     * A plain substring test for either host name; url must not be null.
     */
    public static boolean isQukanUrl(String url) {
        return url.contains(QU_KAN_HOST) || url.contains("h5.videohost.example");
    }
}
