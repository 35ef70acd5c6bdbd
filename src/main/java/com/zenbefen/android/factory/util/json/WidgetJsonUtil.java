package com.zenbefen.android.factory.util.json;

import com.zenbefen.android.factory.bean.MessageBean;

import java.util.ArrayList;

public class WidgetJsonUtil {

    /** The direct-message conversations of a reply's "data" list. */
    public static ArrayList<MessageBean> getChatList(String json) {
        return JsonUtil.getJsonList(json, MessageBean.class);
    }
}
