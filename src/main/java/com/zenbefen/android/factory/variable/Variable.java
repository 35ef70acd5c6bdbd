package com.zenbefen.android.factory.variable;

import android.content.Context;
import android.content.res.Resources;

/**
 * The app's state shared by its screens: display settings, the signed-in user and the push id.
 */
public class Variable {
    public static int ACTIONBAR_ALPHA = 255;
    public static boolean showStatusBarInVideo = true;
    /** The sign of the main module, the app config's "mainModule". */
    public static String MainModuleSign = "";
    public static String APP_LANGUAGE = "Chinese";
    /** Rows asked for per page of a list. */
    public static int DEFAULT_COUNT = 20;
    /** The screen width in pixels. */
    public static int WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;

    public static String SETTING_USER_ID = "";
    public static String SETTING_USER_NAME = "";
    public static String SETTING_USER_AVATAR = "";
    public static String SETTING_USER_TOKEN = "";
    public static String SETTING_USER_MOBILE = "";
    /** The member's token of the XY member service (getXYToken). */
    public static String SETTING_XY_USER_TOKEN = "";
    /** Whether screens open with the transfer animations (ActivityTransferUtil): 1 on, 0 off. */
    public static int openTranslationAnimation = 0;
    /** The city the app shows when no place is located. */
    public static String CITY_NAME = "";
    /** The member's real-name verification: "0" none, "1" waiting, "2" verified, "3" failed. */
    public static String IDENTITY_VERIFICATION_ISVERIFY = "";
    /** Whether the XY member service replaces the app's own user API (off in this app). */
    public static boolean USE_XY_MEMBER = false;
    public static boolean HAS_NEW_FONT = false;
    public static float DESITY = Resources.getSystem().getDisplayMetrics().density;
    public static int HEIGHT = Resources.getSystem().getDisplayMetrics().heightPixels;
    /** The app's main colour, the app config's "attrs/colorScheme". */
    public static int MAIN_COLOR;
    /** Put before shared briefs and after shared titles. */
    public static String briefPrefix = "", titlePostfix = "";
    /** When the subscriptions were last read again after a sign-in (0: not yet). */
    public static long Mix12SubscribeRefreshTime = 0;
    public static String LAT = "", LNG = "", LOCATION_CITY_NAME = "";

    /** Read by LxPushInitUtil: the push cid is kept only while notifications are on. */
    public static boolean IS_RECEIVE_NOTIFY = true;
    public static String TUISONG_INSTALLATIONID = "";

    /** The older screens' member fields: login type ("shouji", "qq"…) and whether a password is set. */
    public static String SETTING_USER_TYPE = "";
    public static String IS_EXIST_PASSWORD = "";
    /** Whether the app has push (the settings' push switch). */
    public static boolean IS_HAS_PUSH = true;
    /** The folder of the downloaded launch ad (ad.png). */
    public static String AD_PATH = "";
    /** The link shared when the app is recommended. */
    public static String SHARE_URL_DEFAULT = "";
    /** The extra under which the older screens hand on their module data. */
    public static String MODULE_DATE = "module_data";
    /** Run after a sign-in when set, instead of closing the sign-in screens. */
    public static LoginCallBack LOGIIN_CALLBACK;

    public interface LoginCallBack {
        void loginCallBack(Context context);
    }
}
