package com.zenbefen.android.factory.constants;

/**
 * Keys shared by the app's screens.
 */
public class Constants {
    /** Argument: how many rows a VOD column list had loaded before. */
    public static final String MixMediaLoadDataCount = "mix_media_load_data_count";
    /** Event to the check-in screen: refresh its ui with the Flutter page's data. */
    public static final String SIGN_UPDATE_NATIVE_UI = "sign_update_native_ui";
    public static final String ACTION_UPDATE_NATIVE_UI = "action_update_native_ui";
    /** Setting: when the popup (window) ad was last shown (milliseconds). */
    public static final String SP_WINDOW_AD_SHOW_TIME = "sp_window_ad_show_time";
    /** Setting prefix (+ user id): the member's count of all notices. */
    public static final String ALL_MESSAGE_COUNT = "all_message_count";
    /** Event action: an event of a Flutter page passed on to the app. */
    public static final String ACTION_EVENT_BUS_TO_FLUTTER = "action_event_bus_to_flutter";
}
