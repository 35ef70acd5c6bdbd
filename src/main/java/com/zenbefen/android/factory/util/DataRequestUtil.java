package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.util.HGLNet;
import com.zenbefen.lxnet.base.Function;
import com.zenbefen.lxnet.exception.HooNetException;
import com.zenbefen.lxnet.framework.HttpClient;
import com.zenbefen.lxnet.framework.INetworkClient;
import com.zenbefen.lxnet.framework.NetworkCallback;
import com.zenbefen.lxnet.util.MainHandlerUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's HTTP requests to its content API, over lxnet's HttpClient: each runs on a worker
 * thread and answers on the main thread.
 */
public class DataRequestUtil {
    private static DataRequestUtil instance;
    private final INetworkClient client = new HttpClient.Builder().setTimeOut(10000).build();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized DataRequestUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DataRequestUtil();
        }
        return instance;
    }

    /**
     * GET of the url; the body goes to success, a failure's message to error (either may be null).
     */
    public void request(final String url, final HGLNet.SuccessResponseListener success, final HGLNet.ErrorResponseListener error) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                client.get(url, null, new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(final String response) {
                        if (success != null) {
                            MainHandlerUtil.getInstance().post(() -> success.successResponse(response));
                        }
                    }

                    @Override
                    public void onFailure(final HooNetException e) {
                        if (error != null) {
                            MainHandlerUtil.getInstance().post(() -> error.errorResponse(e.getMessage()));
                        }
                    }

                    @Override
                    public Function<String, String> getMapper() {
                        return s -> s;
                    }
                });
            }
        });
    }
}
