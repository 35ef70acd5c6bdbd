package com.zenbefen.android.factory.util.appdata;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 * The app cluster's own config (the config read at start) and its bar's links, read from its
 * attrs: subApp_nav_right_icon, subApp_nav_right_link, subApp_search_link, subApp_voice_link.
 */
public class MultiAppsConfigureUtil {
    public static Map<String, String> origin_config_map;

    public static String getActionBarRightImg() {
        return ConfigureUtils.getMultiValue(origin_config_map, "attrs/subApp_nav_right_icon", "");
    }

    public static String getActionBarRightOutlink() {
        return ConfigureUtils.getMultiValue(origin_config_map, "attrs/subApp_nav_right_link", "");
    }

    public static String getSearchOutlink() {
        return ConfigureUtils.getMultiValue(origin_config_map, "attrs/subApp_search_link", "");
    }

    public static String getVoiceOutlink() {
        return ConfigureUtils.getMultiValue(origin_config_map, "attrs/subApp_voice_link", "");
    }
}
