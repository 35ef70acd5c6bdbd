/*
 * Receives a request's outcome: the client converts the response text with getMapper's function
 * and passes the result to onSuccess, or passes a HooNetException to onFailure.
 */
package com.zenbefen.lxnet.framework;

import com.zenbefen.lxnet.base.Function;
import com.zenbefen.lxnet.exception.HooNetException;

/**
 * 网络请求回调
 */
public interface NetworkCallback<R> {

    void onSuccess(R response);

    void onFailure(HooNetException e);

    /**
     * 转换器对象
     * @return
     */
    Function<String, R> getMapper();
}
