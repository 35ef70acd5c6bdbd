/*
 * Sends HTTP requests on one shared thread pool and hands each outcome to a success/error listener
 * pair. The two-argument request and post use the lxnet client. The request, post and put that
 * take a mode go through send, which opens its own HttpURLConnection. Both routes end in callback,
 * which wraps the listeners and posts each answer through MainHandlerUtil. downLoad streams a body
 * into a file on the same pool and posts its answers through a main-looper Handler. getHttpParams
 * and getHttpHeaders only build maps for callers to pass in.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.zenbefen.android.util.HGLNet;
import com.zenbefen.lxnet.base.Function;
import com.zenbefen.lxnet.exception.HooNetException;
import com.zenbefen.lxnet.framework.HttpClient;
import com.zenbefen.lxnet.framework.INetworkClient;
import com.zenbefen.lxnet.framework.NetworkCallback;
import com.zenbefen.lxnet.util.MainHandlerUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's HTTP requests to its content API, over lxnet's HttpClient: each runs on a worker
 * thread and answers on the main thread.
 */
public class DataRequestUtil {
    /**
     * The one shared object, created by getInstance on first use.
     */
    private static DataRequestUtil instance;
    /**
     * Only the two-argument request and post use this client; send and downLoad set their own
     * timeouts on each connection.
     */
    private final INetworkClient client = new HttpClient.Builder().setTimeOut(10000).build();
    /**
     * Adds threads as needed and reuses idle ones, so several requests can run at once and the
     * caller never waits on the network.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Synchronized so that two threads arriving at first use cannot each build an instance; the
     * context is not used.
     */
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
        // This only queues the work; the listeners are reached later, once the client calls back.
        executor.execute(() -> client.get(url, null, callback(success, error)));
    }

    /**
     * POST of the params (as text) in a JSON object body; answers as request does.
     */
    public void post(final String url, final HGLNet.SuccessResponseListener success, final HGLNet.ErrorResponseListener error, Map<String, Object> params) {
        // Null values become empty strings and others their String.valueOf text, e.g. {page=2,
        // tag=null} gives {page="2", tag=""}; the copy is made on the caller's thread, before the
        // work is queued.
        final Map<String, String> body = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            body.put(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
        }
        executor.execute(() -> client.post(url, body, callback(success, error)));
    }

    /** GET of the url with these headers; the int (cache mode) changes nothing here. */
    public void request(String url, int mode, Map<String, String> headers, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error) {
        // The mode goes nowhere; a null form means no body is written.
        send("GET", url, headers, null, success, error);
    }

    /** POST of the params as a form with these headers. */
    public void post(String url, int mode, Map<String, String> headers, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error, Map<String, Object> params) {
        send("POST", url, headers, params, success, error);
    }

    /** PUT of the params as a form. */
    public void put(String url, int mode, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error, Map<String, Object> params) {
        // No caller headers are set for a PUT.
        send("PUT", url, null, params, success, error);
    }

    /** The parameters that go with the app's requests. */
    public HashMap<String, String> getHttpParams() {
        HashMap<String, String> params = new HashMap<>();
        // app_name comes from the app config and is empty when it has none.
        params.put("app_name", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "app_name", ""));
        params.put("system", "android");
        params.put("system_version", Build.VERSION.RELEASE);
        return params;
    }

    /** The client's own headers (its user agent). */
    public HashMap<String, String> getHttpHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        // When http.agent is unset, String.valueOf gives the text "null" as the header value.
        headers.put("User-Agent", String.valueOf(System.getProperty("http.agent")));
        return headers;
    }

    /**
     * GET of the url into dir/fileName; progress (percent, when the length is known), the file and
     * a failure's message are answered on the main thread (each listener may be null).
     */
    public void downLoad(String url, String dir, String fileName, HGLNet.FileResponseListener success, HGLNet.ErrorResponseListener error, HGLNet.ProgressResponseListener progress) {
        // Created on the caller's thread, so each download posts its progress, file and error to
        // the main looper.
        final Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            File file = new File(dir, fileName);
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(10000);
                // getResponseCode sends the request; codes of 400 and above become an IOException
                // whose message, such as "HTTP 404", reaches the error listener through the catch
                // below.
                if (c.getResponseCode() >= 400) {
                    throw new IOException("HTTP " + c.getResponseCode());
                }
                // The content length is -1 when the server sends none, which turns progress
                // reporting off.
                long length = c.getContentLengthLong(), done = 0;
                try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        // Worked example: with length 2000 and 500 bytes done, 500 * 100 / 2000 =
                        // 25; done is a long, so the product cannot overflow an int on large
                        // files.
                        final int percent = length > 0 ? (int) (done * 100 / length) : 0;
                        // One post per chunk read, so the listener may get the same percent more
                        // than once.
                        if (progress != null && length > 0) main.post(() -> progress.progressResponse(percent));
                    }
                }
                // Posted only after try-with-resources has closed both streams, so the file is
                // complete when the listener gets it.
                if (success != null) main.post(() -> success.successResponse(file));
            } catch (IOException e) {
                // Runs for every IOException, including those thrown before any writing, so
                // whatever is at dir/fileName is removed.
                file.delete();
                if (error != null) main.post(() -> error.errorResponse(e.getMessage()));
            }
        });
    }

    /**
     * Method and headers are set before the body is written or the response code is read, because
     * either of those connects and HttpURLConnection refuses settings after that.
     */
    private void send(String method, String url, Map<String, String> headers, Map<String, Object> form, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error) {
        // Built on the caller's thread but called from the worker; it forwards each outcome to the
        // listeners through MainHandlerUtil.
        NetworkCallback<String> cb = callback(success, error);
        executor.execute(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setRequestMethod(method);
                c.setConnectTimeout(10000);
                c.setReadTimeout(10000);
                if (headers != null) {
                    for (Map.Entry<String, String> h : headers.entrySet()) {
                        // Headers with a null value are skipped.
                        if (h.getValue() != null) c.setRequestProperty(h.getKey(), h.getValue());
                    }
                }
                if (form != null) {
                    StringBuilder body = new StringBuilder();
                    for (Map.Entry<String, Object> e : form.entrySet()) {
                        if (body.length() > 0) body.append('&');
                        // Keys and values are URL-encoded as UTF-8 and joined with '&' in the
                        // map's order, e.g. {q="a b", n=1} gives q=a+b&n=1; null values become
                        // empty.
                        body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(e.getValue() == null ? "" : String.valueOf(e.getValue()), "UTF-8"));
                    }
                    // Without setDoOutput, getOutputStream below would throw.
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    c.getOutputStream().write(body.toString().getBytes("UTF-8"));
                }
                int code = c.getResponseCode();
                // For error codes the body comes from the error stream, which is null when the
                // server sent none; that case is read as empty text.
                InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
                String text = in == null ? "" : new String(in.readAllBytes(), "UTF-8");
                // The failure carries the code and the body, or text such as "HTTP 500" when the
                // body is empty.
                if (code < 400) cb.onSuccess(text);
                else cb.onFailure(new HooNetException(code, text.isEmpty() ? "HTTP " + code : text));
            } catch (IOException e) {
                // -1 marks failures that got no HTTP code, such as a refused connection or a
                // timeout.
                cb.onFailure(new HooNetException(-1, e.getMessage()));
            }
        });
    }

    /**
     * Either listener may be null, and then that outcome is dropped.
     */
    private static NetworkCallback<String> callback(final HGLNet.SuccessResponseListener success, final HGLNet.ErrorResponseListener error) {
        return new NetworkCallback<String>() {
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
                // Identity mapping: the text comes back unchanged.
                return s -> s;
            }
        };
    }
}
