package com.lordatix.payment.library.utils;

/**
 * The reply of a payment server request, handed over on the main thread.
 */
public interface HttpCallbackStringListener {

    void onFinish(String response);

    void onError(Exception e);
}
