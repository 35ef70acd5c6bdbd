package com.zenbefen.android.factory.bean;

/**
 * Stand-in for the XY comment service's reply (see XYCommentViewModel).
 */
public class XYBaseRespDefault {
    private int error_code;
    private String error_message;

    public int getError_code() {
        return error_code;
    }

    public String getError_message() {
        return error_message;
    }
}
