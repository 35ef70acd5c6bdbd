package com.zenbefen.lxnet.constant;

/**
 * GET/POST 枚举
 */
public enum HttpMethod {
    /**
     * name() is sent as the HTTP request method, so constants must keep the exact uppercase method
     * spelling.
     */
    GET, POST
}
