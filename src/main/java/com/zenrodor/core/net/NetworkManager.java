/*
 * Singleton that sends push-service requests through one shared HTTP client and a cached thread
 * pool. Each request first rewrites the client's common headers, including a signature built from
 * the current timestamp. It then wraps the caller's callback so success and failure are posted to
 * the main thread through MainHandlerUtil. Finally it runs a GET or POST on a pool thread. Every
 * caller shares the headers set on the client and the NetworkConfig taken from the builder.
 */
package com.zenrodor.core.net;

import android.util.Log;

import com.zenbefen.lxnet.base.Function;
import com.zenbefen.lxnet.constant.HttpMethod;
import com.zenbefen.lxnet.exception.HooNetException;
import com.zenbefen.lxnet.framework.HttpClient;
import com.zenbefen.lxnet.framework.HttpErrorCode;
import com.zenbefen.lxnet.framework.INetworkClient;
import com.zenbefen.lxnet.framework.NetworkCallback;
import com.zenbefen.lxnet.framework.NetworkConfig;
import com.zenbefen.lxnet.util.MainHandlerUtil;
import com.zenrodor.core.lx.LxConstants;
import com.zenrodor.core.lx.LxPushSDK;
import com.zenrodor.core.net.constant.HttpHeaders;
import com.zenrodor.core.net.constant.UrlConstants;
import com.zenrodor.core.net.model.LxPushResult;
import com.zenrodor.core.net.model.LxPushResultMapper;
import com.zenrodor.core.utils.SecurityUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkManager {

    private static final String TAG = "NetworkManager";
    /**
     * Cached pool: it starts a new thread when none is idle and reuses idle ones, so concurrent
     * requests do not queue behind each other.
     */
    private final ExecutorService mThreadPool;
    private final INetworkClient mINetworkClient;
    /**
     * The builder's config object, kept so setBaseUrl can change it after the client is built.
     */
    private NetworkConfig mNetworkConfig;

    private NetworkManager() {
        HttpClient.Builder builder = new HttpClient.Builder();
        builder.setBaseUrl(UrlConstants.LX_PUSH_BASE);
        builder.setTimeOut(2000);
        // Read before build() so this field refers to the same config object the builder was set
        // up with.
        mNetworkConfig = builder.mConfig;
        mINetworkClient = builder.build();
        mThreadPool = Executors.newCachedThreadPool();
    }

    public static NetworkManager getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }


    public void setBaseUrl(String baseUrl) {
        // The constructor always assigns this field, so the null check only matters if that
        // assignment changes.
        if (mNetworkConfig != null) {
            mNetworkConfig.setBaseUrl(baseUrl);
        }
    }

    /**
     * Call order is fixed: headers are updated on the calling thread, the callback is wrapped, and
     * only then is the request queued. Headers are therefore in place before the pool thread sends
     * the request.
     */
    public void requestWithHttpForLxPushResult(HttpMethod method, String url,
                                              Map<String, String> params, NetworkCallback<LxPushResult> callback) {
        updateBaseHeaders();
        NetworkCallback<LxPushResult> callbackWrapper = getCallbackWrapperForLxPushResult(callback);
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Only GET and POST are handled. Any other method is reported to the callback as a
                // HooNetException.
                switch (method) {
                    case GET:
                        mINetworkClient.get(url, params, callbackWrapper);
                        break;
                    case POST:
                        mINetworkClient.post(url, params, callbackWrapper);
                        break;
                    default:
                        // The failure goes through the wrapper, so it is also delivered on the
                        // main thread.
                        callbackWrapper.onFailure(new HooNetException(HttpErrorCode.CODE_HTTP_METHOD_NOT_SUPPORTED, HttpErrorCode.Description.MSG_HTTP_METHOD_NOT_SUPPORTED));
                }
            }
        });
    }

    /**
     * Wraps the callback so the network thread only posts Runnables. The caller's onSuccess and
     * onFailure then run on the main thread, where LxPushCallback may show a Toast.
     */
    private NetworkCallback<LxPushResult> getCallbackWrapperForLxPushResult(final NetworkCallback<LxPushResult> callback) {
        return new NetworkCallback<LxPushResult>() {
            @Override
            public Function<String, LxPushResult> getMapper() {
                return new LxPushResultMapper();
            }

            @Override
            public void onSuccess(final LxPushResult result) {
                MainHandlerUtil.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            }

            @Override
            public void onFailure(final HooNetException e) {
                MainHandlerUtil.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e);
                    }
                });
            }
        };
    }


    /**
     * 设置每次请求的公共header
     */
    private void updateBaseHeaders() {
        HashMap<String, String> baseParams = new HashMap<>();
        // Seconds, not milliseconds: 12345678 ms becomes 12345.
        long timeStamp = System.currentTimeMillis() / 1000L;

        baseParams.put(HttpHeaders.X_APP_VERSION, LxConstants.getVersionName());
        baseParams.put(HttpHeaders.X_APP_VERSIONCODE, LxConstants.getVersionCode());
        baseParams.put(HttpHeaders.X_CHANNEL_ID, LxConstants.CHANNEL_ID);
        baseParams.put(HttpHeaders.X_DEVICE_TYPE, LxConstants.DEVICE_TYPE);
        baseParams.put(HttpHeaders.X_DEVICE_VERSION, LxConstants.OS_VERSION);
        baseParams.put(HttpHeaders.X_NET_TYPE, LxConstants.getNetType());
        baseParams.put(HttpHeaders.X_PROVINCE_NAME, LxConstants.PROVINCE_NAME);
        baseParams.put(HttpHeaders.X_CITY_NAME, LxConstants.CITY_NAME);
        baseParams.put(HttpHeaders.X_DISTRICT_NAME, LxConstants.DISTRICT_NAME);
        baseParams.put(HttpHeaders.X_PHONE_MODELS, LxConstants.getPhoneModels());
        if (LxPushSDK.isDebug()) {
            Log.d(TAG, String.valueOf(timeStamp));
        }
        // Authorization is SecurityUtil.hmacSha1 of the timestamp string together with the app
        // secret.
        String authorization = SecurityUtil.hmacSha1(String.valueOf(timeStamp), LxConstants.getAppSecret());

        baseParams.put(HttpHeaders.X_CONTENT_TYPE, UrlConstants.CONTENT_TYPE);
        baseParams.put(HttpHeaders.X_API_APP_ID, LxConstants.getAppId());
        baseParams.put(HttpHeaders.X_API_TIMESTAMP, String.valueOf(timeStamp));
        // The signature is the MD5 of appId + appSecret + timestamp. With appId "a1", secret "s"
        // and timestamp 12345, it hashes "a1s12345". Authorization, signature and X-API-TIMESTAMP
        // all use the same timeStamp value, so they stay consistent with each other.
        String source = LxConstants.getAppId() + LxConstants.getAppSecret() + timeStamp;
        if (LxPushSDK.isDebug()) {
            Log.d(TAG, SecurityUtil.md5(source));
        }
        baseParams.put(HttpHeaders.X_API_SIGNATURE, SecurityUtil.md5(source));

        baseParams.put(HttpHeaders.X_PUSH_AUTHORIZATION, authorization);

        // Copied last, so any key these entries share with the headers above replaces the earlier
        // value.
        Map<String, String> privacy = getPrivacyHeaders();
        for (Map.Entry<String, String> entry : privacy.entrySet()) {
            baseParams.put(entry.getKey(), entry.getValue());
        }
        mINetworkClient.addHeaders(baseParams);

    }

    /**
     * 获取隐私相关的header
     *
     * @return 隐私相关的header
     */
    private Map<String, String> getPrivacyHeaders() {
        return new HashMap<>();
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and the JVM runs
     * class initialization only once, even across threads.
     */
    private static class SingleInstanceHolder {
        private static final NetworkManager INSTANCE = new NetworkManager();
    }
}
