/*
 * Holds what HttpClient reads on every request: the base URL, the timeout, the encoding of the
 * request body, and the headers. Headers live in one map, so each key holds a single value and a
 * later add replaces it.
 */
package com.zenbefen.lxnet.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求的配置文件信息
 */
public class NetworkConfig {
    private String mBaseUrl;
    /**
     * Milliseconds, used for both the connect timeout and the read timeout.
     */
    private int mTimeOut = 3000;
    private String mContentEncoding = "UTF-8";
    private Map<String, String> mHeaders;

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.mBaseUrl = baseUrl;
    }

    public int getTimeOut() {
        return mTimeOut;
    }

    public void setTimeOut(int timeOut) {
        this.mTimeOut = timeOut;
    }

    public String getContentEncoding() {
        return mContentEncoding;
    }

    public void setContentEncoding(String contentEncoding) {
        this.mContentEncoding = contentEncoding;
    }

    /**
     * Created on first access, so callers never get null; the live map is returned, so changes
     * made to it reach later requests.
     */
    public Map<String, String> getHeaders() {
        if (mHeaders == null) {
            mHeaders = new HashMap<>();
        }
        return mHeaders;
    }

    public void addHeader(String key, String value) {
        getHeaders().put(key, value);
    }

    public void addHeaders(Map<String, String> exHeaders) {
        Map<String, String> headers = getHeaders();
        if (exHeaders != null && exHeaders.size() > 0) {
            headers.putAll(exHeaders);
        }
    }

    public void clearHeaders() {
        // Does nothing if no header has been accessed yet; otherwise it empties the existing map
        // in place.
        if (mHeaders != null) {
            mHeaders.clear();
        }
    }
}
