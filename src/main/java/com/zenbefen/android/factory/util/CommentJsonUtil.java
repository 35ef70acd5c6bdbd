package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.ScoreBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.List;

public class CommentJsonUtil {

    /** The new comment's credits and state of the comment API's reply. */
    public static List<ScoreBean> getScore(String json) {
        return JsonUtil.getJsonList(json, ScoreBean.class);
    }
}
