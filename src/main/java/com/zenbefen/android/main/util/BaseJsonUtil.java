package com.zenbefen.android.main.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.main.bean.CheckInBean;

import org.json.JSONObject;

import java.util.List;

/**
 * The older framework's reply parsers of the user API.
 */
public class BaseJsonUtil {

    public static String parseJsonBykey(JSONObject obj, String key) {
        return JsonUtil.parseJsonBykey(obj, key);
    }

    /** The users of a reply (a list, or one object). */
    public static List<UserBean> getSettingList(String json) {
        return JsonUtil.getSettingList(json);
    }

    /** The check-in reply (an object, or the first of a list). */
    public static CheckInBean getCheckInBean(String json) {
        JsonElement e = JsonParser.parseString(json);
        return new Gson().fromJson(e.isJsonArray() ? e.getAsJsonArray().get(0) : e, CheckInBean.class);
    }
}
