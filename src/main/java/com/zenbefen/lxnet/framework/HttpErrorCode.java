/*
 * Error codes and messages used for HooNetException. Negative codes mark failures on the client
 * side, apart from HTTP statuses such as 200, and each Description message pairs with the code
 * that has the same suffix.
 */
package com.zenbefen.lxnet.framework;

/**
 * 网络错误码
 */
public class HttpErrorCode {

    public static final int CODE_SUCCESS = 200;
    public static final int CODE_NET_ERROR = -1000;
    public static final int CODE_HTTP_METHOD_NOT_SUPPORTED = -1001;
    public static final int CODE_MAPPER_NULL = -1002;

    public static class Description {
        public static final String MSG_SUCCESS = "success";
        public static final String MSG_NET_ERROR = "网络请求出错";
        public static final String MSG_HTTP_METHOD_NOT_SUPPORTED = "不支持的请求类型";
        public static final String MSG_MAPPER_NULL = "mapper cannot be null !!";
    }
}
