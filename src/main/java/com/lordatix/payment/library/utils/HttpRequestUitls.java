/*
 * Sends each payment query as a form POST on a pooled background thread and hands the reply text,
 * or the failure, back on the main thread. The three query methods only build the form body; post
 * joins baseUrl and the action name, writes the body, requires HTTP 200 and reads the whole reply
 * as UTF-8.
 */
package com.lordatix.payment.library.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Requests to the payment server: a form POST of the access token (and the scanned code) to
 * baseUrl + the query's name; the JSON reply goes to the listener on the main thread.
 */
public class HttpRequestUitls {

    /** The payment server, set by the app's start from its config's host. */
    public static String baseUrl;

    /**
     * A cached pool: idle threads are reused and a new thread is started when none is free, so
     * concurrent requests do not wait for each other.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void queryMemberInfo(Context context, String token, HttpCallbackStringListener listener) {
        post("queryMemberInfo", "accessToken=" + encode(token), listener);
    }

    public static void queryDefaultBankcardList(Context context, String token, HttpCallbackStringListener listener) {
        post("queryDefaultBankcardList", "accessToken=" + encode(token), listener);
    }

    /**
     * Both values are encoded, so a token "a b" and code "x&y" become
     * "accessToken=a+b&qrCode=x%26y".
     */
    public static void queryOrderInfo(Context context, String token, HttpCallbackStringListener listener, String qrCode) {
        post("queryOrderInfo", "accessToken=" + encode(token) + "&qrCode=" + encode(qrCode), listener);
    }

    /**
     * A null value is sent as an empty field, as in "accessToken=", rather than as the text
     * "null".
     */
    private static String encode(String value) {
        return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    private static void post(final String action, final String form, final HttpCallbackStringListener listener) {
        // baseUrl is read when the request is made, so it must be set first; unset, the URL
        // becomes e.g. "nullqueryMemberInfo" and the request fails with MalformedURLException to
        // onError.
        final String url = baseUrl + action;
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
                // Any status but 200, other 2xx codes included, becomes an exception, so each
                // request ends in exactly one of onFinish or onError.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + conn.getResponseCode() + " from " + url);
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    in.transferTo(body);
                }
                final String response = body.toString("UTF-8");
                handler.post(() -> listener.onFinish(response));
            } catch (final Exception e) {
                handler.post(() -> listener.onError(e));
            }
        });
    }
}
