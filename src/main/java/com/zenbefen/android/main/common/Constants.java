package com.zenbefen.android.main.common;

import com.zenbefen.android.factory.util.ConfigureUtils;

/**
 * The older framework's constants: the QQ app id of the app config ("third_plat/QQ/appId").
 */
public class Constants {
    public static final String TENCENT_ZONE_APP_ID = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "third_plat/QQ/appId", "");
}
