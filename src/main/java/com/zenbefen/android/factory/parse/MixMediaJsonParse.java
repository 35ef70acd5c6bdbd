package com.zenbefen.android.factory.parse;

import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The radio / TV module's list replies: JSON arrays of columns, channels or programmes.
 */
public class MixMediaJsonParse {
    /** The index of the programme on air ("now_play": 1) in the last schedule parsed, else 0. */
    public static int nowPosition;

    public static ArrayList<VodBean> getVodList(String json) {
        return JsonUtil.getJsonList(json, VodBean.class);
    }

    public static ArrayList<MixMediaBean> getLiveData(String json) {
        return JsonUtil.getJsonList(json, MixMediaBean.class);
    }

    public static ArrayList<PlayBean> parseProgramData(String json) {
        nowPosition = 0;
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                if (array.getJSONObject(i).optInt("now_play") == 1) {
                    nowPosition = i;
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return JsonUtil.getJsonList(json, PlayBean.class);
    }
}
