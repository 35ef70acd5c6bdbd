/*
 * Exposes the push SDK as static methods, each forwarding to the one LxPushSDKImpl held in
 * LX_PUSH_SDK. The debug flag, context, init callback and retry count therefore live in that
 * single object. Callers register receivers and set the init callback before starting, so the
 * start result has somewhere to go. Only after start has stored a cid do alias and badge calls
 * pass their checks. The class extends ZenroDorClient, and the implementation reaches the client
 * through LxPushSDK.getInstance().
 */
package com.zenrodor.core.lx;

import android.content.Context;

import com.zenrodor.core.ZenroDorClient;
import com.zenrodor.core.ZenroDorPassThroughReceiver;
import com.zenrodor.core.ZenroDorReceiver;
import com.zenrodor.core.net.IPushCallback;

/**
 * description: sdk 操作类（单例）
 */

public class LxPushSDK extends ZenroDorClient {

    public static String TAG="ZenroDor";
    /**
     * @param isDebug 是否开启打印
     */
    public static void setDebug(boolean isDebug) {
        LX_PUSH_SDK.setDebug(isDebug);
    }

    public static boolean isDebug() {
        return LX_PUSH_SDK.isDebug();
    }

    /**
     * Created when the class loads; every static method here routes through it.
     */
    private static ILxPushSDK LX_PUSH_SDK = new LxPushSDKImpl();


    /**
     * Private because all entry points are static.
     */
    private LxPushSDK() {
    }


    public static String getVersion() {
        return LX_PUSH_SDK.getVersion();
    }

    /**
     * 注册监听推送的接收
     *
     * @param zenroDorReceiver
     */
    public static void registerPushReceiver(ZenroDorReceiver zenroDorReceiver) {
        LX_PUSH_SDK.registerPushReceiver(zenroDorReceiver);
    }

    /**
     * 注册透传监听
     *
     * @param zenroDorPassThroughReceiver
     */
    public static void registerPassThroughReceiver(ZenroDorPassThroughReceiver zenroDorPassThroughReceiver) {
        LX_PUSH_SDK.registerPassThroughReceiver(zenroDorPassThroughReceiver);
    }

    public static void startSDKWithAppId(Context context, String appId, String appSecret) {
        // Unlike the implementation's three-argument overload, which uses the in-memory field,
        // this reads the base URL through LxConstants.getBaseUrl, so a saved URL can be reused.
        startSDKWithAppId(context, appId, appSecret, LxConstants.getBaseUrl());
    }

    public static void startSDKWithAppId(Context context, String appId, String appSecret, String baseUrl) {
        LX_PUSH_SDK.startSDKWithAppId(context, appId, appSecret, baseUrl);
    }

    /**
     * 初始化推送SDK 的回调
     *
     * @param callback
     */
    public static void setInitPushCallback(IPushCallback callback) {
        LX_PUSH_SDK.setInitPushCallback(callback);
    }

    /**
     * 获取用于推送的clientId
     */
    public static void getClientId(IPushCallback callback) {
        LX_PUSH_SDK.getClientId(callback);
    }

    /**
     * 推送的别名绑定
     *
     * @param alias alias
     */
    public static void bindAlias(String alias, IPushCallback callback) {
        LX_PUSH_SDK.bindAlias(alias, callback);
    }

    /**
     * 解绑别名
     *
     * @param alias alias
     */
    public static void unbindAlias(String alias, IPushCallback callback) {
        LX_PUSH_SDK.unbindAlias(alias, callback);
    }

    /**
     * 设置角标数量
     */
    public static void setBadge(String number, IPushCallback callback) {
        LX_PUSH_SDK.setBadge(number, callback);
    }

    /**
     * 重置角标数量
     */
    public static void resetBadge(IPushCallback callback) {
        LX_PUSH_SDK.resetBadge(callback);
    }

    //获取上下文
    public static Context getContext() {
        // Application context stored by startSDKWithAppId; null before any start.
        return LX_PUSH_SDK.getContext();
    }

    public static void destroy(Context context) {
        LX_PUSH_SDK.destroy(context);
    }

    public static void destroy(Context context, String defaultPlatform) {
        LX_PUSH_SDK.destroy(context,defaultPlatform);
    }


}
