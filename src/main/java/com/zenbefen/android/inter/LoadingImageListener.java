/*
 * Callback for an image load: the resource, or failure.
 */
package com.zenbefen.android.inter;

public interface LoadingImageListener {

    <T> void onResourceReady(T resource);

    void onLoadFailed();
}
