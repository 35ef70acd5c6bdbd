package com.zenrodor.core.net;

import com.zenrodor.core.net.exception.PushException;

/**
 * Callback for push requests; onFailure does nothing by default, so only onSuccess must be
 * implemented.
 */
public interface IPushCallback {
    /**
     * 请求成功回调
     *
     * @param cid 后台返回的结果
     */
    void onSuccess(String cid);

    /**
     * 错误回调
     *
     * @param exception {@link PushException}
     */
    default void onFailure(PushException exception) {
    }
}
