package com.zenbefen.android.factory.util.json;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.UserBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonUtil {

    /**
     * The value under key as a string, or "" when the object is null or has no such value.
     */
    public static String parseJsonBykey(JSONObject obj, String key) {
        if (obj == null || key == null || obj.isNull(key)) {
            return "";
        }
        return obj.optString(key, "");
    }

    /** The value under key as an int, 0 when absent or not a number. */
    public static int parseIntJsonBykey(JSONObject obj, String key) {
        return obj == null ? 0 : obj.optInt(key, 0);
    }

    /** The url of an image object {host, dir, filepath, filename}; "" for none. */
    public static String getIndexPic(JSONObject pic) {
        if (pic == null) {
            return "";
        }
        return parseJsonBykey(pic, "host") + parseJsonBykey(pic, "dir") + parseJsonBykey(pic, "filepath") + parseJsonBykey(pic, "filename");
    }

    public static String map2json(Map<String, ?> map) {
        return new Gson().toJson(map);
    }

    public static String list2json(List<Object> list) {
        return new Gson().toJson(list);
    }

    /** A reply's items of the type: each element of an array, or the one object. */
    public static <T> ArrayList<T> getJsonList(String json, Class<T> type) {
        ArrayList<T> list = new ArrayList<>();
        try {
            JsonElement e = JsonParser.parseString(json);
            JsonArray array = e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
            if (e.isJsonObject()) {
                array.add(e);
            }
            for (JsonElement item : array) {
                list.add(new Gson().fromJson(item, type));
            }
        } catch (RuntimeException e) {
            // no JSON: no items
        }
        return list;
    }

    /** The users of a user API reply. */
    public static List<UserBean> getSettingList(String json) {
        return getJsonList(json, UserBean.class);
    }

    /** The "warn_text" of a user API reply (the first user's), or "" (also for null). */
    public static String getWarnText(String json) {
        ArrayList<JsonElement> items = json == null ? new ArrayList<>() : getJsonList(json, JsonElement.class);
        JsonElement warn = items.isEmpty() || !items.get(0).isJsonObject() ? null : items.get(0).getAsJsonObject().get("warn_text");
        return warn == null || warn.isJsonNull() ? "" : warn.getAsString();
    }

    public static String getJsonString(Object o) {
        return new Gson().toJson(o);
    }

    /** The comments of a comment list reply. */
    public static ArrayList<CommentBean> getCommentBeanList(String json) {
        return getJsonList(json, CommentBean.class);
    }
}
