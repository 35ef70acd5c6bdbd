package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 * A module's display settings, with the app's as fallback.
 */
public class ModuleData {

    /** The list background, "attrs/listBackground" (white by default). */
    public static int getListBgColor(Map<String, String> module_data) {
        return ConfigureUtils.getMultiColor(module_data, "attrs/listBackground",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/listBackground", "#ffffff"));
    }
}
