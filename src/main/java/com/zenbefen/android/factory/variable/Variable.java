package com.zenbefen.android.factory.variable;

/**
 * The app's state shared by its screens: display settings, the signed-in user and the push id.
 */
public class Variable {
    public static int ACTIONBAR_ALPHA = 255;
    public static boolean showStatusBarInVideo = true;
    /** The sign of the main module, the app config's "mainModule". */
    public static String MainModuleSign = "";
    public static String APP_LANGUAGE = "Chinese";

    public static String SETTING_USER_ID = "";
    public static String SETTING_USER_NAME = "";
    public static String SETTING_USER_AVATAR = "";
    public static String SETTING_USER_TOKEN = "";

    /** Read by LxPushInitUtil: the push cid is kept only while notifications are on. */
    public static boolean IS_RECEIVE_NOTIFY = true;
    public static String TUISONG_INSTALLATIONID = "";
}
