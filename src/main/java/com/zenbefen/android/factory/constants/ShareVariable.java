package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

/**
 * Share settings: the width the share sheet lays its icons in (the screen width, set when a sheet
 * opens) and the app config's "attrs/share_url_prefix", the base of generated share links.
 */
public class ShareVariable {
    public static int WIDTH;
    public static String share_url_prefix = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/share_url_prefix", "");
}
