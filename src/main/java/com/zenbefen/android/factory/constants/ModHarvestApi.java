/*
 * Builds the harvest module's child-column url from the module's api map; the params go unchanged
 * to ConfigureUtils.getUrl.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The harvest module's API urls (its api "getSubscribeChildColumns").
 */
public class ModHarvestApi {

    public static String getSubscribeChildColumns(Map<String, String> api_data, HashMap<String, String> params) {
        return ConfigureUtils.getUrl(api_data, "getSubscribeChildColumns", params);
    }
}
