package com.zenbefen.android.util;

/**
 * The answers of the app's HTTP requests (DataRequestUtil).
 */
public class HGLNet {

    public interface SuccessResponseListener {
        void successResponse(String response);
    }

    public interface ErrorResponseListener {
        void errorResponse(String error);
    }
}
