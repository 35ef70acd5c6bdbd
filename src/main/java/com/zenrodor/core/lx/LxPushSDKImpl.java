/*
 * Implements the push SDK. Start saves the credentials and base URL, then registers the device.
 * When the registration id arrives it is stored as the device token, a cid is requested from the
 * push server, and the outcome goes to the init callback. Guards throw IllegalArgumentException
 * when the stored values these calls need are empty. Receivers, destroy and the default platform
 * are handed to ZenroDorClient.
 */
package com.zenrodor.core.lx;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zenbefen.lxnet.exception.HooNetException;
import com.zenrodor.core.GetRegisterIdCallback;
import com.zenrodor.core.ZenroDorClient;
import com.zenrodor.core.ZenroDorPassThroughReceiver;
import com.zenrodor.core.ZenroDorPlatform;
import com.zenrodor.core.ZenroDorReceiver;
import com.zenrodor.core.net.IPushCallback;
import com.zenrodor.core.net.NetworkManager;
import com.zenrodor.core.net.ProxyLxPushCallback;
import com.zenrodor.core.net.constant.ErrorCode;
import com.zenrodor.core.net.exception.PushException;

/**
 * description: 灵犀推送SDK实现类
 */

final class LxPushSDKImpl implements ILxPushSDK {

    public static String TAG="ZenroDor";
    private boolean isDebug = false;

    /**
     * Shared by every getClientId call on this instance; set back to five at each start, so every
     * start gets five retries.
     */
    private int retryCount=5;

    @Override
    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    @Override
    public boolean isDebug() {
        return isDebug;
    }

    @Override
    public void setDefaultPushPlatform(String defaultPlatform) {
        // Empty or null names are ignored, leaving the current default as it is.
        if (TextUtils.isEmpty(defaultPlatform)) {
            return;
        }
        ZenroDorClient.DEFAULT_PLATFORM = defaultPlatform;
    }

    private Context context;
    private IPushCallback initPushCallback;

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void startSDKWithAppId(Context context, String appId, String appSecret) {
        startSDKWithAppId(context, appId, appSecret, LxConstants.baseUrl);
    }

    @Override
    public void startSDKWithAppId(Context context, String appId, String appSecret,String baseUrl) {
        // Keeps only the application context, so a passed Activity is not held afterwards.
        this.context = context.getApplicationContext();
        retryCount = 5;
        // Saved before registering, because getClientId, reached from the callback below, reads
        // them back through LxConstants.
        LxConstants.setAppId(appId);
        LxConstants.setAppSecret(appSecret);
        LxConstants.setBaseUrl(baseUrl);
        NetworkManager.getInstance().setBaseUrl(baseUrl);
        //设备注册
        LxPushSDK.getInstance().register(context);
        //获取设置唯一标识cid
        LxPushSDK.getInstance().getRegisterId(context, new GetRegisterIdCallback() {
            @Override
            public void callback(ZenroDorPlatform platform) {
                // A null platform means there is no registration id, so start fails at once
                // without contacting the push server.
                if (platform != null) {
                    LxConstants.setDeviceToken(platform.getRegId());
                    getClientId(new IPushCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (isDebug) {
                                Log.e(TAG, "灵犀推送平台获取的cid=====》" + result);
                            }
                            // The cid is saved before the init callback runs, so alias and badge
                            // calls made from its onSuccess pass checkCid.
                            LxConstants.setCid(result);
                            if (initPushCallback != null) {
                                initPushCallback.onSuccess(result);
                            }
                        }

                        @Override
                        public void onFailure(PushException e) {
                            // Trace with retryCount reset to five: failures of requests one to
                            // five each decrement it and call getClientId again. A sixth request
                            // then goes out with the count at zero. A failure that arrives here at
                            // zero reports CODE_SDK_INIT_FAILED to the init callback.
                            if (retryCount<=0){
                                if (initPushCallback != null) {
                                    initPushCallback.onFailure(new PushException(ErrorCode.CODE_SDK_INIT_FAILED, e.getMessage()));
                                }
                            }else {
                                retryCount--;
                                // Passing this keeps the same callback, so a later success still
                                // saves the cid and notifies the init callback.
                                getClientId(this);
                            }
                        }
                    });
                } else {
                    if (isDebug) {
                        // The toast and log appear only in debug mode; the init callback is told
                        // either way.
                        Toast.makeText(context,ErrorCode.Description.MSG_SDK_INIT_FAILED,Toast.LENGTH_SHORT).show();
                        Log.e(TAG, ErrorCode.Description.MSG_SDK_INIT_FAILED);
                    }
                    if (initPushCallback != null) {
                        initPushCallback.onFailure(new PushException(ErrorCode.CODE_SDK_INIT_FAILED, ErrorCode.Description.MSG_SDK_INIT_FAILED));
                    }
                }

            }
        });
    }

    @Override
    public void registerPushReceiver(ZenroDorReceiver zenroDorReceiver) {
        ZenroDorClient.getInstance().setPushReceiver(zenroDorReceiver);
    }

    @Override
    public void registerPassThroughReceiver(ZenroDorPassThroughReceiver zenroDorPassThroughReceiver) {
        ZenroDorClient.getInstance().setPassThroughReceiver(zenroDorPassThroughReceiver);
    }

    @Override
    public void setInitPushCallback(IPushCallback callback) {
        this.initPushCallback = callback;
    }

    @Override
    public void getClientId(IPushCallback callback) {
        // Throws before any request while the app id or device token is empty, for example when
        // called before start's registration callback has run.
        checkAppIdAndToken();
        LxApiService.getInstance().getLxPushCid(LxConstants.getAppId(), LxConstants.getDeviceToken(),
                new ProxyLxPushCallback(callback) {
                    @Override
                    public void onFailure(HooNetException e) {
                        // While retries remain, the error is converted to a PushException and
                        // given straight to callback. At zero, ProxyLxPushCallback's own handling
                        // runs. Since retryCount is shared, a direct call made during a start's
                        // retries takes the first path.
                        if (retryCount<=0){
                            super.onFailure(e);
                        }else {
                            callback.onFailure(new PushException(e.getError_code(), e.getMessage()));
                        }
                    }
                });
    }

    private static void checkAppIdAndToken() {
        if (TextUtils.isEmpty(LxConstants.getAppId()) || TextUtils.isEmpty(LxConstants.getDeviceToken())) {
            throw new IllegalArgumentException(ErrorCode.Description.MSG_LX_SDK_UN_INIT);
        }
    }

    private static void checkCid() {
        if (TextUtils.isEmpty(LxConstants.getCid())) {
            throw new IllegalArgumentException(ErrorCode.Description.MSG_LX_PUSH_CID_NULL);
        }
    }

    @Override
    public void bindAlias(String alias, IPushCallback callback) {
        // Throws IllegalArgumentException until a successful start has saved a cid.
        checkCid();
        LxApiService.getInstance().setLxPushAlias(LxConstants.getCid(), alias, new ProxyLxPushCallback(callback));
    }

    @Override
    public void unbindAlias(String alias, IPushCallback callback) {
        checkCid();
        LxApiService.getInstance().cancelLxPushAlias(LxConstants.getCid(), alias, new ProxyLxPushCallback(callback));
    }

    @Override
    public void setBadge(String number, IPushCallback callback) {
        checkCid();
        LxApiService.getInstance().setLxPushBadgeNum(LxConstants.getCid(), number, new ProxyLxPushCallback(callback));
    }

    @Override
    public void resetBadge(IPushCallback callback) {
        // A reset is a badge of "0", with the same cid check.
        setBadge("0", callback);
    }

    @Override
    public void destroy(Context context) {
        // Uses ZenroDorClient.DEFAULT_PLATFORM, which setDefaultPushPlatform may have changed.
        destroy(context, ZenroDorClient.DEFAULT_PLATFORM);
    }

    @Override
    public void destroy(Context context, String defaultPlatform) {
        destroy(context, defaultPlatform, null);
    }

    @Override
    public void destroy(Context context, String defaultPlatform, String passThroughPlatform) {
        ZenroDorClient.getInstance().destroy(context, defaultPlatform, passThroughPlatform);
    }

    @Override
    public void getRegisterId(GetRegisterIdCallback getRegisterIdCallback) {
        // Uses the context saved at start, so the lookup gets null if start has not run.
        LxPushSDK.getInstance().getRegisterId(LxPushSDK.getContext(), getRegisterIdCallback);
    }

    @Override
    public String getVersion() {
        return LxConstants.getVersion();
    }
}
