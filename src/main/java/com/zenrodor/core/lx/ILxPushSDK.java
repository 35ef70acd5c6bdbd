/*
 * Declares the push operations that LxPushSDKImpl implements and LxPushSDK forwards to as static
 * calls. Callers start the SDK first. In the implementation, the client-id request needs a stored
 * app id and device token, and the alias and badge calls need a stored cid; each throws
 * IllegalArgumentException when its value is empty.
 */
package com.zenrodor.core.lx;

import android.content.Context;

import com.zenrodor.core.GetRegisterIdCallback;
import com.zenrodor.core.ZenroDorPassThroughReceiver;
import com.zenrodor.core.ZenroDorReceiver;
import com.zenrodor.core.net.IPushCallback;

/**
 * description: sdk 操作类
 */

public interface ILxPushSDK {

    /**
     * @param isDebug 是否开启打印
     */
    void setDebug(boolean isDebug);

    boolean isDebug();

    /**
     * 设置默认推送平台
     *
     * @param defaultPlatform 平台名称，为空时不生效
     */
    void setDefaultPushPlatform(String defaultPlatform);

    Context getContext();

    /**
     * In the implementation this overload uses the in-memory base URL field of LxConstants, while
     * LxPushSDK's three-argument method reads the stored value instead.
     */
    void startSDKWithAppId(Context context, String appId, String appSecret);

    void startSDKWithAppId(Context context, String appId, String appSecret,String baseUrl);

    /**
     * 初始化推送SDK 的回调
     *
     * @param callback
     */
    void setInitPushCallback(IPushCallback callback);

    /**
     * 注册监听推送的接收
     *
     * @param zenroDorReceiver
     */
    void registerPushReceiver(ZenroDorReceiver zenroDorReceiver);

    /**
     * 注册透传监听
     *
     * @param zenroDorPassThroughReceiver
     */
    void registerPassThroughReceiver(ZenroDorPassThroughReceiver zenroDorPassThroughReceiver);

    /**
     * 获取用于推送的clientId
     */
    void getClientId(IPushCallback iPushCallback);

    /**
     * 推送的别名绑定
     *
     * @param alias alias
     */
    void bindAlias(String alias, IPushCallback callback);

    /**
     * 解绑别名
     *
     * @param alias alias
     */
    void unbindAlias(String alias, IPushCallback callback);

    /**
     * 设置角标数量
     */
    void setBadge(String number, IPushCallback callback);

    /**
     * 重置角标数量
     */
    void resetBadge(IPushCallback callback);


    void destroy(Context context);

    /**
     * The implementation passes a null pass-through platform here, and the one-argument overload
     * supplies ZenroDorClient.DEFAULT_PLATFORM.
     */
    void destroy(Context context, String defaultPlatform);

    void destroy(Context context, String defaultPlatform, String passThroughPlatform);

    /**
     * The implementation runs the client's registration lookup with the context saved at start.
     */
    void getRegisterId(GetRegisterIdCallback getRegisterIdCallback);

    String getVersion();
}
