/*
 * Turns reply strings into beans with Gson. The list parsers expect a top-level JSON array and map
 * each element to the bean type. getNewsSearchFactor maps a single object, and getHotWord reads an
 * array of plain values as strings.
 */
package com.zenbefen.android.main.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.main.bean.NewsResultBean;
import com.zenbefen.android.main.bean.NewsSearchBean;
import com.zenbefen.android.main.bean.VodDetailBean;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The older framework's JSON helpers and reply parsers (lists of JSON objects).
 */
public class JsonUtil {

    public static String parseJsonBykey(JSONObject obj, String key) {
        return com.zenbefen.android.factory.util.json.JsonUtil.parseJsonBykey(obj, key);
    }

    /**
     * An empty array gives an empty list. A reply that is not an array makes getAsJsonArray throw
     * IllegalStateException, and malformed JSON makes parseString throw.
     */
    private static <T> ArrayList<T> list(String json, Class<T> type) {
        ArrayList<T> list = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            // Elements are mapped one by one, so a single element that does not fit the type fails
            // the whole list.
            list.add(new Gson().fromJson(e, type));
        }
        return list;
    }

    public static ArrayList<VodBean> getVodList(String json) {
        return list(json, VodBean.class);
    }

    public static ArrayList<VodDetailBean> getVodDetailList(String json) {
        return list(json, VodDetailBean.class);
    }

    public static ArrayList<NewsResultBean> getNewsResultBeanList(String json) {
        return list(json, NewsResultBean.class);
    }

    public static NewsSearchBean getNewsSearchFactor(String json) {
        return new Gson().fromJson(json, NewsSearchBean.class);
    }

    public static ArrayList<String> getHotWord(String json) {
        ArrayList<String> words = new ArrayList<>();
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        for (JsonElement e : array) {
            // Primitive elements become their text, so ["a", 3] gives "a" and "3". An object or
            // array element throws instead.
            words.add(e.getAsString());
        }
        return words;
    }
}
