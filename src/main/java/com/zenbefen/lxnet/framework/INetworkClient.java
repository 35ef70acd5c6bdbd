package com.zenbefen.lxnet.framework;

import java.util.Map;

/**
 * 网络请求客户端接口
 */
public interface INetworkClient {

    <R> void get(String url, Map<String, String> params, NetworkCallback<R> callback);

    <R> void post(String url, Map<String, String> params, NetworkCallback<R> callback);

    /**
     * Header changes persist in the client's config and apply to all requests made afterwards,
     * until clearHeaders.
     */
    void addHeaders(Map<String, String> exHeaders);

    void addHeader(String key, String value);

    void clearHeaders();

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
    <R> void download(String url, Map<String, String> params, String saveFolderPath, String saveFileName, NetworkCallback<R> callback);
}
