/*
 * Unchecked exception that carries an int error code along with its message, and is handed to
 * NetworkCallback.onFailure.
 */
package com.zenbefen.lxnet.exception;

/**
 * 自定义异常
 */
public class HooNetException extends RuntimeException {

    private int error_code;

    public HooNetException(int error_code, String message) {
        super(message);
        this.error_code = error_code;
    }

    public int getError_code() {
        return error_code;
    }
}
