package com.zenrodor.core.net.exception;

/**
 * A failed push request, with the server's or the SDK's error code.
 */
public class PushException extends Exception {

    private final int error_code;

    public PushException(int error_code, String message) {
        super(message);
        this.error_code = error_code;
    }

    public int getError_code() {
        return error_code;
    }
}
