package com.zenbefen.android.factory.variable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The third-party platform settings of the app config, one object per platform key.
 */
public class ThirdPlatVariable {

    public static JSONObject third_plat = new JSONObject();

    public static JSONObject getObjByKey(String key) throws JSONException {
        return third_plat.has(key) ? third_plat.getJSONObject(key) : null;
    }
}
