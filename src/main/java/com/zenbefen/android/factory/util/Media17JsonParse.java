/*
 * Takes one array out of the JSON object reply and passes its text to JsonUtil.getJsonList with
 * the bean type.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The audio tab's reply: {"live": [channels], "pick": [picks, each with its "subListBeans"]}.
 */
public class Media17JsonParse {

    public static ArrayList<MixMediaBean> getLiveList(String json) {
        return JsonUtil.getJsonList(part(json, "live"), MixMediaBean.class);
    }

    public static ArrayList<VodBean> getVodPickList(String json) {
        return JsonUtil.getJsonList(part(json, "pick"), VodBean.class);
    }

    private static String part(String json, String key) {
        try {
            // A missing key or a value that is no array makes optJSONArray return null, so
            // toString throws; that and malformed JSON both give "[]".
            return new JSONObject(json).optJSONArray(key).toString();
        } catch (Exception e) {
            return "[]";
        }
    }
}
