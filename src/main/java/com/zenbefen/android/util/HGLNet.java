package com.zenbefen.android.util;

import java.io.File;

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
        void successResponse(File file);
    }

    /** Download progress in percent. */
    public interface ProgressResponseListener {
        void progressResponse(int progress);
    }
}
