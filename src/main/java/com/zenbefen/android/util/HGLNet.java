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

    public interface FileResponseListener {
        void successResponse(java.io.File file);
    }

    /** Download progress in percent. */
    public interface ProgressResponseListener {
        void progressResponse(int progress);
    }
}
