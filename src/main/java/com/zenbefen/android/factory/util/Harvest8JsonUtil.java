/*
 * Turns JSON array text into typed bean lists with one shared Gson, and turns one JSONObject into
 * a SubscribeBean. Every list method goes through list, so a reply that cannot be parsed ends as
 * an empty list rather than null or an exception.
 */
package com.zenbefen.android.factory.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbefen.android.factory.bean.HarvestColumnBean;
import com.zenbefen.android.factory.bean.ModHarvestSortBean;
import com.zenbefen.android.factory.bean.SubscribeBean;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parses the harvest module's replies (JSON arrays of objects); a reply that is no such array
 * gives an empty list.
 */
public class Harvest8JsonUtil {
    private static final Gson GSON = new Gson();

    /**
     * Gson gives null for null or empty text and throws a RuntimeException for malformed text;
     * both end as an empty list.
     */
    private static <T> ArrayList<T> list(String json, TypeToken<ArrayList<T>> type) {
        try {
            ArrayList<T> list = GSON.fromJson(json, type.getType());
            return list == null ? new ArrayList<T>() : list;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    public static ArrayList<ModHarvestSortBean> getAllSortList2(String json) {
        // The anonymous TypeToken subclass keeps the element type at runtime, which Gson needs in
        // order to build the beans.
        return list(json, new TypeToken<ArrayList<ModHarvestSortBean>>() {
        });
    }

    public static ArrayList<SubscribeBean> getAllDataList2(String json) {
        return list(json, new TypeToken<ArrayList<SubscribeBean>>() {
        });
    }

    public static ArrayList<HarvestColumnBean> getColumnBeanList(String json) {
        return list(json, new TypeToken<ArrayList<HarvestColumnBean>>() {
        });
    }

    public static SubscribeBean getSubscribe(JSONObject obj) {
        // Round-trips through JSON text; a null object gives null.
        return obj == null ? null : GSON.fromJson(obj.toString(), SubscribeBean.class);
    }
}
