/*
 * The push server's reply as plain strings, filled by LxPushResultMapper; the error code stays
 * text and is not parsed as a number.
 */
package com.zenrodor.core.net.model;

/**
 * The push server's reply: {error_code, error_message, result}.
 */
public class LxPushResult {

    private String error_code;
    private String error_message;
    /**
     * Null when the reply's result is missing or JSON null; error_code and error_message become
     * empty text instead when they are missing.
     */
    private String result;

    public LxPushResult(String error_code, String error_message, String result) {
        this.error_code = error_code;
        this.error_message = error_message;
        this.result = result;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_message() {
        return error_message;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "LxPushResult{error_code=" + error_code + ", error_message=" + error_message + ", result=" + result + "}";
    }
}
