package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.appdata.MultiAppsConfigureUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app config, assets/app_config.json, read at start:
 * - its top-level values go to config_map as text, objects as JSON; a key path such as
 *   "attrs/navBarBackground" reads "navBarBackground" inside "attrs";
 * - "host" is the API host that relative API paths are joined to;
 * - "api" goes to api_map: the app-wide API paths by group, e.g. "userInfo/m_membersign";
 * - "modules" is the list of modules; each (sign, name, the class or outlink that Go2Util opens,
 *   api and attrs) goes to mAppMap under its sign, in the config's order;
 * - "third_plat" holds the third-party platform settings (ThirdPlatVariable), "third_lib" the
 *   ThirdLibInitialize classes that the Application runs;
 * - "mainUI" is the layout (MainUI, tabbed by default); "mainModule", "moreModule" and
 *   "userCenterModule" name modules by sign.
 */
public class ConfigureUtils {
    public static final String CONFIG_FILE = "app_config.json";
    public static Map<String, String> config_map = new HashMap<>();
    public static Map<String, String> api_map = new HashMap<>();
    public static Map<String, Map<String, String>> mAppMap = new LinkedHashMap<>();

    public static String readConfig() {
        try (InputStream in = BaseApplication.getInstance().getAssets().open(CONFIG_FILE)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "{}";
        }
    }

    public static void init(String configJson) {
        config_map = toMap(configJson);
        api_map = toMap(config_map.get("api"));
        mAppMap = new LinkedHashMap<>();
        try {
            JSONArray modules = new JSONArray(getMultiValue(config_map, "modules", "[]"));
            for (int i = 0; i < modules.length(); i++) {
                Map<String, String> module = toMap(modules.getJSONObject(i).toString());
                mAppMap.put(module.get("sign"), module);
            }
            ThirdPlatVariable.third_plat = new JSONObject(getMultiValue(config_map, "third_plat", "{}"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Variable.MainModuleSign = getMultiValue(config_map, "mainModule", "");
        Variable.MAIN_COLOR = getMultiColor(config_map, "attrs/colorScheme", "#fd5056");
        MultiAppsConfigureUtil.origin_config_map = config_map;
    }

    /**
     * The values of a JSON object as text (objects and arrays as JSON); empty for null or bad JSON.
     */
    public static Map<String, String> toMap(String json) {
        Map<String, String> map = new LinkedHashMap<>();
        try {
            JSONObject obj = new JSONObject(json);
            for (Iterator<String> keys = obj.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, JsonUtil.parseJsonBykey(obj, key));
            }
        } catch (Exception e) {
            // not a JSON object: no values
        }
        return map;
    }

    /**
     * The value at a key path ("attrs/navBarTitle"), or the default when it is missing or empty.
     */
    public static String getMultiValue(Map<String, String> map, String key, String defaultValue) {
        if (map == null || key == null) {
            return defaultValue;
        }
        String[] path = key.split("/");
        String value = map.get(path[0]);
        for (int i = 1; i < path.length && value != null; i++) {
            try {
                value = JsonUtil.parseJsonBykey(new JSONObject(value), path[i]);
            } catch (JSONException e) {
                value = null;
            }
        }
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /**
     * The colour at a key path ("#rrggbb" or "#aarrggbb"); transparent when none parses.
     */
    public static int getMultiColor(Map<String, String> map, String key, String defaultValue) {
        try {
            return Color.parseColor(getMultiValue(map, key, defaultValue).trim());
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }

    public static int getMultiNum(Map<String, String> map, String key, int defaultValue) {
        return (int) getMultiFloatNum(map, key, defaultValue);
    }

    public static float getMultiFloatNum(Map<String, String> map, String key, float defaultValue) {
        try {
            return Float.parseFloat(getMultiValue(map, key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The module's entry of the app config as JSON; "" for none. */
    public static String getModuleDataString(String sign) {
        try {
            JSONArray modules = new JSONObject(readConfig()).optJSONArray("modules");
            for (int i = 0; modules != null && i < modules.length(); i++) {
                if (TextUtils.equals(sign, modules.getJSONObject(i).optString("sign"))) {
                    return modules.getJSONObject(i).toString();
                }
            }
        } catch (JSONException e) {
            // no config
        }
        return "";
    }

    public static Map<String, String> getModuleData(String sign) {
        return sign == null ? null : mAppMap.get(sign);
    }

    /**
     * The API url at a key path: a relative path is joined to the config's "host"; the url always
     * holds a "?" so callers can append "&name=value", and the signed-in member's access_token.
     */
    public static String getUrl(String path) {
        Map<String, String> map = new HashMap<>();
        map.put("url", path);
        return getUrl(map, "url");
    }

    public static String getUrl(Map<String, String> apiMap, String key) {
        String url = getMultiValue(apiMap, key, "");
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (!url.startsWith("http")) {
            url = getMultiValue(config_map, "host", "") + url;
        }
        url = url.contains("?") ? url : url + "?";
        // The signed-in member's token goes with every API request (its personal lists need it).
        return MemberManager.isUserLogin() && !url.contains("access_token=") ? url + "&access_token=" + Variable.SETTING_USER_TOKEN : url;
    }

    /**
     * The API url at a key path with the params appended as "&name=value".
     */
    public static String getUrl(Map<String, String> apiMap, String key, Map<String, String> params) {
        StringBuilder url = new StringBuilder(getUrl(apiMap, key));
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                url.append('&').append(e.getKey()).append('=').append(Uri.encode(e.getValue()));
            }
        }
        return url.toString();
    }

    public static boolean isMultiAppModle() {
        return "1".equals(getMultiValue(config_map, "attrs/isMultiApp", "0"));
    }

    public static MainUI getMainUI() {
        try {
            return MainUI.valueOf(getMultiValue(config_map, "mainUI", "tabbed"));
        } catch (IllegalArgumentException e) {
            return MainUI.tabbed;
        }
    }

    /**
     * Whether the sign is the app's "more" module (the config's "moreModule").
     */
    public static boolean isMoreModule(String sign) {
        return !TextUtils.isEmpty(sign) && sign.equals(getMultiValue(config_map, "moreModule", ""));
    }

    /**
     * The daily check-in of the signed-in member (api userInfo/m_membersign); the reply's text is
     * shown as a toast.
     */
    public static void checkInBase(final Context context, String sign) {
        if (!MemberManager.isUserLogin()) {
            ToastUtil.showToast(context, "请先登录");
            return;
        }
        String url = getUrl(api_map, "userInfo/m_membersign") + "&access_token=" + Variable.SETTING_USER_TOKEN;
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(context, response)) {
                    try {
                        ToastUtil.showToast(context, new JSONObject(response).optString("copywriting_credit"));
                    } catch (JSONException e) {
                        ToastUtil.showToast(context, "签到失败！");
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                ToastUtil.showToast(context, "签到失败！");
            }
        });
    }

    public static Class<?> getMainActivity() {
        return MainTabActivity.class;
    }
}
