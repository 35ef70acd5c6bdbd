package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for afinal's FinalHttp, in the app's fork whose callbacks also get the url: a real HTTP
 * GET, or a POST of AjaxParams (form, or multipart when it holds files), on a worker thread; the
 * callback gets onStart at once and the reply (or the failure) on the main thread.
 */
public class FinalHttp {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public void get(String url, AjaxCallBack<?> callBack) {
        send(url, null, callBack);
    }

    public void post(String url, AjaxParams params, AjaxCallBack<?> callBack) {
        send(url, params == null ? new AjaxParams() : params, callBack);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void send(final String url, final AjaxParams params, final AjaxCallBack callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        callBack.onStart();
        POOL.execute(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(10000);
                c.setReadTimeout(15000);
                if (params != null) {
                    params.writeTo(c);
                }
                int code = c.getResponseCode();
                String body = read(code < 400 ? c.getInputStream() : c.getErrorStream());
                if (code >= 400) {
                    throw new IOException("HTTP " + code + " " + body);
                }
                main.post(() -> callBack.onSuccess(body, url));
            } catch (Exception e) {
                main.post(() -> callBack.onFailure(e, String.valueOf(e.getMessage()), url));
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            s.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
