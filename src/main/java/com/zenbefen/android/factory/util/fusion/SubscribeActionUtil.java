package com.zenbefen.android.factory.util.fusion;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

/**
 * Subscribes to a site or cancels it through the module's api "subscribe" / "unsubscribe"
 * (param site_id), and tells the other screens by the event
 * ("refresh_subscribe_sign", "action_refresh_subscribe_list", Bundle{id, isSubsbried}).
 */
public class SubscribeActionUtil {
    /** Site id to its subscribe state, as the server last answered. */
    public static Map<String, Boolean> subscribeMap = new HashMap<>();

    /**
     * bundle: sign (the module), id (the site), isSubsbried (its state now; the action is the
     * opposite), subscribeNeedSendEvent (false when the caller sends the event itself).
     */
    public static void goSubscribe(final Context context, final Bundle bundle, final ISubscribeCallback callback) {
        final boolean subscribe = !bundle.getBoolean("isSubsbried");
        final String id = bundle.getString("id", "");
        Map<String, String> api = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(bundle.getString("sign")), "api", "{}"));
        Map<String, String> params = new HashMap<>();
        params.put("site_id", id);
        String url = ConfigureUtils.getUrl(api, subscribe ? "subscribe" : "unsubscribe", params);
        if (callback != null) {
            callback.startSubscribe(subscribe);
        }
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(context, response)) {
                    if (callback != null) {
                        callback.subscribeError(subscribe, response);
                    }
                    return;
                }
                subscribeMap.put(id, subscribe);
                ToastUtil.showToast(context, context.getString(subscribe ? R.string.harvest_subscribe_success : R.string.harvest_unsubscribe_success));
                if (callback != null) {
                    callback.subscribeSuccess(subscribe, response);
                }
                if (bundle.getBoolean("subscribeNeedSendEvent", true)) {
                    setSubscribeEvent(new Bundle(), false, subscribe, id);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (callback != null) {
                    callback.subscribeError(subscribe, error);
                }
            }
        });
    }

    /** Tells the screens that the site's subscription changed (footerRefresh: asked by a footer). */
    public static void setSubscribeEvent(Bundle bundle, boolean footerRefresh, boolean isSubscribed, String id) {
        bundle.putString("id", id);
        bundle.putBoolean("isSubsbried", isSubscribed);
        bundle.putBoolean("footerRefresh", footerRefresh);
        EventUtil.getInstance().post("refresh_subscribe_sign", "action_refresh_subscribe_list", bundle);
    }
}
