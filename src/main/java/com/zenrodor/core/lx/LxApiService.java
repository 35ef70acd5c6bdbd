/*
 * Builds parameter maps for four push-server endpoints and sends each as a POST through
 * NetworkManager, with replies typed as LxPushResult. Every request wraps the caller's
 * LxPushCallback in the same adapter. Replies therefore pass through responseSafeOption before
 * they reach the caller, and a null callback is accepted. The class keeps no state of its own; its
 * single instance comes from a lazily loaded holder class.
 */
package com.zenrodor.core.lx;

import com.zenbefen.lxnet.base.Function;
import com.zenbefen.lxnet.constant.HttpMethod;
import com.zenbefen.lxnet.exception.HooNetException;
import com.zenbefen.lxnet.framework.NetworkCallback;
import com.zenrodor.core.net.LxPushCallback;
import com.zenrodor.core.net.NetworkManager;
import com.zenrodor.core.net.constant.RequestParams;
import com.zenrodor.core.net.constant.UrlConstants;
import com.zenrodor.core.net.model.LxPushResult;

import java.util.HashMap;

/**
 * description: 所用可用接口
 */

final class LxApiService {

    /**
     * Private so the holder's instance is the only one.
     */
    private LxApiService() {
    }

    public static LxApiService getInstance() {
        return SingleTonHolder.INSTANCE;
    }

    private static class SingleTonHolder {
        private static final LxApiService INSTANCE = new LxApiService();
    }

    /**
     * 绑定cid和设备token
     *
     * @param app_id       app_id
     * @param device_token device_token
     * @param callback     接口回调
     */
    public void getLxPushCid(String app_id, String device_token, LxPushCallback callback) {
        // Sends the device token to get a cid, which LxPushSDKImpl stores on success. The phone
        // type is the fixed value "1", the brand comes from LxConstants.getBrand, and the channel
        // comes from the stored push channel, which starts as "xiaomi".
        HashMap<String, String> params = new HashMap<>();
        params.put(RequestParams.APP_ID, app_id);
        params.put(RequestParams.DEVICE_TOKEN, device_token);
        params.put(RequestParams.PHONE_TYPE, LxConstants.Android);
        params.put(RequestParams.BRAND, LxConstants.getBrand());
        params.put(RequestParams.PUSH_CHANNEL, LxConstants.getPushChannel());

        NetworkManager.getInstance().requestWithHttpForLxPushResult(HttpMethod.POST, UrlConstants.LX_PUSH_CID, params,
                getSafeOptionCallbackWrapper(callback));
    }

    /**
     * 绑定账号
     *
     * @param cid      cid
     * @param alias    alias
     * @param callback 接口回调
     */
    public void setLxPushAlias(String cid, String alias, LxPushCallback callback) {
        // Both alias calls send the same two keys, cid and alias; only the endpoint differs.
        HashMap<String, String> params = new HashMap<>();
        params.put(RequestParams.ALIAS, alias);
        params.put(RequestParams.CID, cid);
        NetworkManager.getInstance().requestWithHttpForLxPushResult(HttpMethod.POST, UrlConstants.LX_PUSH_ALIAS, params,
                getSafeOptionCallbackWrapper(callback));
    }

    /**
     * 解綁賬號
     *
     * @param cid      cid
     * @param alias    alias
     * @param callback 接口回调
     */
    public void cancelLxPushAlias(String cid, String alias, LxPushCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put(RequestParams.CID, cid);
        params.put(RequestParams.ALIAS, alias);
        NetworkManager.getInstance().requestWithHttpForLxPushResult(HttpMethod.POST, UrlConstants.LX_PUSH_CANCEL_ALIAS,
                params, getSafeOptionCallbackWrapper(callback));
    }

    /**
     * 设置角标数量
     *
     * @param cid      cid
     * @param badge    badge
     * @param callback 接口回调
     */
    public void setLxPushBadgeNum(String cid, String badge, LxPushCallback callback) {
        // The badge travels as a string, so resetBadge sends "0".
        HashMap<String, String> params = new HashMap<>();
        params.put(RequestParams.CID, cid);
        params.put(RequestParams.BADGE, badge);
        NetworkManager.getInstance().requestWithHttpForLxPushResult(HttpMethod.POST, UrlConstants.LX_PUSH_BADGE, params,
                getSafeOptionCallbackWrapper(callback));
    }

    /**
     * 为了方便统一结果处理
     */
    private NetworkCallback<LxPushResult> getSafeOptionCallbackWrapper(LxPushCallback callback) {
        // Spares callers any null checks: getMapper returns null when there is no callback, and
        // results are then dropped.
        return new NetworkCallback<LxPushResult>() {
            @Override
            public Function<String, LxPushResult> getMapper() {
                return callback != null ? callback.getMapper() : null;
            }


            @Override
            public void onSuccess(LxPushResult response) {
                // Runs before the caller's onSuccess, so a shared check placed in
                // responseSafeOption sees every reply first.
                responseSafeOption(response);
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(HooNetException e) {
                // Failures skip responseSafeOption and go straight to the caller.
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        };
    }

    /**
     * 统一检查接口返回的错误码（目前不做处理）
     *
     * @param result
     */
    public static void responseSafeOption(LxPushResult result) {
        if (result != null) {
            result.getError_code().hashCode();
        }
    }

}
