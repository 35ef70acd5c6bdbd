package com.zenbefen.android.factory.util;

import android.app.Activity;

import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.XYSnsItem;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The member's third-party accounts on the user API: the platforms one can bind
 * (userInfo/m_plats), bind (userInfo/m_third_bind) and unbind (userInfo/m_third_unbind). A valid
 * reply goes to the callback; an error reply's text is shown.
 */
public class MobileLoginUtil {
    private final Activity mActivity;

    public interface IMobileLogin {
        void callBack(Object object);
    }

    private MobileLoginUtil(Activity activity) {
        mActivity = activity;
    }

    /** The type tells the login kinds apart; binding works the same for each. */
    public static MobileLoginUtil getInstance(Activity activity, int type) {
        return new MobileLoginUtil(activity);
    }

    public void onBindAction(String openId, String information, String access_token, String mark, IMobileLogin callback, ThirdBean third) {
        Map<String, String> p = new HashMap<>();
        p.put("openid", openId);
        p.put("information", information);
        p.put("token", access_token);
        call("userInfo/m_third_bind", mark, p, callback);
    }

    public void onUnbindAction(String mark, String openId, IMobileLogin callback) {
        Map<String, String> p = new HashMap<>();
        p.put("openid", openId);
        call("userInfo/m_third_unbind", mark, p, callback);
    }

    /** The platforms the member can bind; an empty list when they cannot be had. */
    public void getBindPlats(final Function1<ArrayList<XYSnsItem>, Unit> callback) {
        DataRequestUtil.getInstance(mActivity).request(ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_plats"),
                response -> callback.invoke(ValidateHelper.isValidData(mActivity, response, false)
                        ? JsonUtil.getJsonList(response, XYSnsItem.class) : new ArrayList<>()),
                error -> callback.invoke(new ArrayList<>()));
    }

    private void call(String api, String mark, Map<String, String> p, final IMobileLogin callback) {
        p.put("type", mark);
        DataRequestUtil.getInstance(mActivity).request(ConfigureUtils.getUrl(ConfigureUtils.api_map, api, p), response -> {
            if (ValidateHelper.isValidData(mActivity, response)) {
                callback.callBack(response);
            }
        }, null);
    }
}
