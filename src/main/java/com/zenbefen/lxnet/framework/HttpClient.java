/*
 * Runs HTTP requests and file downloads on the calling thread, and reports each outcome to a
 * NetworkCallback before returning. Builder fills a NetworkConfig, and build hands that same
 * object to the client together with a new UrlConnectionPool. A request first prefixes a relative
 * URL with the base URL. It then puts GET params in the query string or writes POST params as a
 * JSON body, and applies the shared timeout and headers. Finally it maps the response text through
 * the callback's mapper. Any Exception raised along the way ends in onFailure as a
 * HooNetException.
 */
package com.zenbefen.lxnet.framework;

import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.hoonet.BuildConfig;
import com.zenbefen.lxnet.base.Function;
import com.zenbefen.lxnet.constant.HttpMethod;
import com.zenbefen.lxnet.exception.HooNetException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * 网络请求客户端
 */
public class HttpClient implements INetworkClient {

    /**
     * Shared with the Builder that built this client and read again on every request, so later
     * header changes apply to later requests.
     */
    private NetworkConfig mConfig;
    private UrlConnectionPool mConnectionPool;

    /**
     * Only Builder.build creates instances, and it sets both fields that every request method
     * relies on.
     */
    private HttpClient() {

    }

    @Override
    public <R> void get(String url, Map<String, String> params, NetworkCallback<R> callback) {
        // Params travel in the query string; no body is written.
        request(HttpMethod.GET, false, url, params, callback);
    }

    @Override
    public <R> void post(String url, Map<String, String> params, NetworkCallback<R> callback) {
        // Params are sent as a JSON body and are not added to the URL.
        request(HttpMethod.POST, true, url, params, callback);
    }

    /**
     * These calls change the shared config, so they affect every later request made by this
     * client.
     */
    @Override
    public void addHeaders(Map<String, String> exHeaders) {
        mConfig.addHeaders(exHeaders);
    }

    @Override
    public void addHeader(String key, String value) {
        mConfig.addHeader(key, value);
    }

    @Override
    public void clearHeaders() {
        mConfig.clearHeaders();
    }


    /**
     * 支持Https 认证
     *
     * @param con
     * @throws NoSuchAlgorithmException
     * @throws KeyManagementException
     */
    private void supportHttps(URLConnection con) throws NoSuchAlgorithmException, KeyManagementException {
        // Only HTTPS connections are changed; they get the platform's default socket factory and
        // hostname verifier.
        if (con instanceof HttpsURLConnection) {
            ((HttpsURLConnection) con).setSSLSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
            ((HttpsURLConnection) con).setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        }
    }

    /**
     * 网络请求
     *
     * @param method  请求方法
     * @param paramBody  是否以请求体提交参数（POST请求）
     * @param url      url地址
     * @param params   请求参数
     * @param callback 请求回调
     */
    private <R> void request(HttpMethod method, boolean paramBody, String url, Map<String, String> params, NetworkCallback<R> callback) {
        // Declared before the try so that the finally block can release whatever was opened before
        // a failure.
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        BufferedWriter writer = null;
        // An empty or null url passes through unchanged; the URL constructor then rejects it
        // inside the try, and the caller gets onFailure.
        url = checkUrl(url);
        NetworkConfig config = mConfig;
        StringBuilder builder = new StringBuilder();
        try {
            // The method alone decides whether params go into the URL, and paramBody alone decides
            // whether a body is written.
            if (method.equals(HttpMethod.GET)) {
                url = formatGetUrlStr(url, params);
            }
            URL u = new URL(url);
            connection = (HttpURLConnection) mConnectionPool.findHealthyConnection(u);
            if (BuildConfig.DEBUG) {
                Log.d("ZenroDor", "====================灵犀推送请求URL地址信息=================");
                Log.d("ZenroDor", url);
            }
            //设置超时时间和读取数据的时间（默认是3s）
            int timeOut = config.getTimeOut();
            // Both values are in milliseconds; the one config value bounds connecting and reading
            // separately.
            connection.setConnectTimeout(timeOut);
            connection.setReadTimeout(timeOut);

            //请求头
            Map<String, String> headers = config.getHeaders();
            if (headers.size() > 0) {
                Set<String> keys = headers.keySet();
                if (BuildConfig.DEBUG) {
                    Log.d("ZenroDor", "====================灵犀推送请求头参数信息=================");
                }
                for (String key : keys) {
                    // addRequestProperty adds to any value already set for the same key instead of
                    // replacing it.
                    connection.addRequestProperty(key, headers.get(key));
                    if (BuildConfig.DEBUG) {
                        Log.d("ZenroDor", key + ":" + headers.get(key));
                    }
                }
            }

            //设置请求方式
            connection.setRequestMethod(method.name());
            connection.setDoInput(true);
            connection.setUseCaches(false);
            // Must follow setRequestMethod, because opening the output stream connects, and
            // request settings can no longer change after that.
            if (paramBody) {
                //POST请求需要设置OutPut
                connection.setDoOutput(true);
                //输出流
                writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), config.getContentEncoding()));
                //提交参数 （将参数进行JSON包装）
                writer.write(mapToJson(params));
                // The body uses the config's content encoding, while the response is always read
                // as UTF-8. Flushing pushes the buffered JSON out before getInputStream sends the
                // request.
                writer.flush();
            }

            //读取结果
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
            // For HTTP error statuses getInputStream throws, so such replies reach onFailure as
            // CODE_NET_ERROR and their body is never read.
            String line;
            // readLine strips line breaks, so lines are joined with nothing between them: "a",
            // newline, "b" reaches the mapper as "ab".
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            Function<String, R> mapper = callback.getMapper();
            // The mapper is fetched only after the whole body is read; a null mapper is reported
            // as CODE_MAPPER_NULL through the catch below.
            if (mapper == null) {
                throw new HooNetException(HttpErrorCode.CODE_MAPPER_NULL, HttpErrorCode.Description.MSG_MAPPER_NULL);
            }
            // onSuccess runs inside the try, so an exception it throws is caught, and onFailure
            // then follows for the same request.
            callback.onSuccess(mapper.apply(builder.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            // A HooNetException keeps its own code; for others an empty or null message is
            // replaced by MSG_NET_ERROR.
            callback.onFailure(e instanceof HooNetException ? (HooNetException) e : new HooNetException(HttpErrorCode.CODE_NET_ERROR, TextUtils.isEmpty(e.getMessage()) ? HttpErrorCode.Description.MSG_NET_ERROR : e.getMessage()));
        } finally {
            // The connection is disconnected before its streams are closed; closeStream swallows
            // close errors, so cleanup never throws to the caller.
            if (connection != null) {
                connection.disconnect();
            }
            closeStream(reader);
            closeStream(writer);
        }
    }

    /**
     * 下载文件
     *
     * @param url
     * @param params
     * @param saveFolderPath 保存文件文件夹
     * @param saveFileName   保存文件名
     * @param callback
     * @param <R>
     */
    @Override
    public <R> void download(String url, Map<String, String> params, String saveFolderPath, String saveFileName, NetworkCallback<R> callback) {
        // Follows the same steps as request, but always as a GET with params in the query string
        // and with no logging. The body is streamed into a file, and the mapper receives "true" or
        // "false" from saveFile instead of response text.
        HttpURLConnection connection = null;
        BufferedInputStream inputStream = null;
        url = checkUrl(url);
        NetworkConfig config = mConfig;
        try {
            url = formatGetUrlStr(url, params);
            URL u = new URL(url);
            connection = (HttpURLConnection) mConnectionPool.findHealthyConnection(u);
            //设置超时时间和读取数据的时间（默认是3s）
            int timeOut = config.getTimeOut();
            connection.setConnectTimeout(timeOut);
            connection.setReadTimeout(timeOut);

            //请求头
            Map<String, String> headers = config.getHeaders();
            if (headers.size() > 0) {
                Set<String> keys = headers.keySet();
                for (String key : keys) {
                    connection.addRequestProperty(key, headers.get(key));
                }
            }

            //设置请求方式
            connection.setRequestMethod(HttpMethod.GET.name());
            connection.setDoInput(true);
            connection.setUseCaches(false);

            //读取结果
            inputStream = new BufferedInputStream(connection.getInputStream());
            // saveFile reports write failures as false rather than throwing, so such a failure
            // still ends in onSuccess with the mapper given "false".
            Boolean result = saveFile(inputStream, saveFolderPath, saveFileName);
            Function<String, R> mapper = callback.getMapper();
            if (mapper == null) {
                throw new HooNetException(HttpErrorCode.CODE_MAPPER_NULL, HttpErrorCode.Description.MSG_MAPPER_NULL);
            }
            callback.onSuccess(mapper.apply(result.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e instanceof HooNetException ? (HooNetException) e : new HooNetException(HttpErrorCode.CODE_NET_ERROR, TextUtils.isEmpty(e.getMessage()) ? HttpErrorCode.Description.MSG_NET_ERROR : e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // saveFile leaves the network stream open; it is closed here.
            closeStream(inputStream);
        }
    }

    /**
     * Creates missing parent folders, replaces any existing file of the same name, then copies the
     * stream in 1024-byte chunks. An IOException yields false, and the output file is closed
     * either way.
     */
    private Boolean saveFile(BufferedInputStream inputStream, String saveFolderPath, String saveFileName) {
        File fileParent = new File(saveFolderPath);
        File saveFile = new File(fileParent, saveFileName);
        BufferedOutputStream bufferedOutputStream = null;
        try {
            if (!fileParent.exists()) {
                fileParent.mkdirs();
            }
            if (saveFile.exists()) {
                saveFile.delete();
            }
            saveFile.createNewFile();
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(saveFile));
            byte[] buffer = new byte[1024];
            int len = 0;
            // read returns -1 at the end and may fill less than the buffer, so only len bytes are
            // written: a 2500-byte body goes out as 1024, 1024 and 452.
            while ((len = inputStream.read(buffer)) != -1) {
                bufferedOutputStream.write(buffer, 0, len);
            }
            bufferedOutputStream.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 非http开头的url拼接baseUrl
     *
     * @param url
     */
    private String checkUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // The check also matches "https". Base and path are joined as they stand, with no slash
        // added between them.
        if (!url.startsWith("http")) {
            url = mConfig.getBaseUrl() + url;
        }
        return url;
    }

    /**
     * Builds one JSON object whose values are JSON strings, such as {"page":"1"}, and returns its
     * text.
     */
    private String mapToJson(Map<String, String> params) {
        JSONObject jsonObject = new JSONObject(params);
        if (BuildConfig.DEBUG) {
            Log.d("ZenroDor", "====================灵犀推送请求参数信息=================");
            Log.d("ZenroDor", jsonObject.toString());
        }
        return jsonObject.toString();
    }

    private String formatGetUrlStr(String url, Map<String, String> params) throws UnsupportedEncodingException {
        // A null or empty url, or an absent or empty params map, returns the url unchanged.
        if (TextUtils.isEmpty(url) || params == null || params.size() < 1) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        // A url without "?" gets one; a url already ending in "?" or "&" gets no separator.
        if (!url.contains("?")) {
            builder.append("?");
        } else if (!url.endsWith("?") && !url.endsWith("&")) {
            // The url already carries params, so the new ones follow an "&".
            builder.append("&");
        }
        Set<String> keys = params.keySet();
        for (String key : keys) {
            // Keys are appended without encoding, and String.valueOf sends a null value as "null";
            // pairs follow the map's iteration order.
            builder.append(key);
            builder.append("=");
            // Values are URL-encoded as UTF-8, so spaces, "&", "=" and other text arrive intact.
            builder.append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
            builder.append("&");
        }
        // Drops the "&" after the last pair; one always exists because params held at least one
        // entry. Example: "list?page=1" with {size=10} becomes "list?page=1&size=10".
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    /**
     * Ignores null, and prints and swallows close errors so that one failing close in a finally
     * block does not stop the next.
     */
    private void closeStream(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each setter changes mConfig and returns this for chaining. build passes mConfig itself, not
     * a copy, so clients built from one Builder share one config, and later Builder calls change
     * it for them.
     */
    public static class Builder {
        public NetworkConfig mConfig = new NetworkConfig();

        public HttpClient build() {
            HttpClient httpClient = new HttpClient();
            httpClient.mConfig = mConfig;
            httpClient.mConnectionPool = new UrlConnectionPool();
            return httpClient;
        }

        public Builder setBaseUrl(String baseUrl) {
            mConfig.setBaseUrl(baseUrl);
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            mConfig.setTimeOut(timeOut);
            return this;
        }

        public Builder addHeaders(Map<String, String> exHeaders) {
            mConfig.addHeaders(exHeaders);
            return this;
        }

        public Builder addHeader(String key, String value) {
            mConfig.addHeader(key, value);
            return this;
        }

        public Builder clearHeaders() {
            mConfig.clearHeaders();
            return this;
        }
    }


}
