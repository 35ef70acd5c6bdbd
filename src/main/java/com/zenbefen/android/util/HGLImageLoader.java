/*
 * Image loading through the Universal Image Loader singleton: getImageLoader sets it up on first
 * use with the default configuration, and loadingImg fetches a Bitmap with no target view and
 * passes success or failure on to a LoadingImageListener.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zenbefen.android.inter.LoadingImageListener;

/**
 * Loads images through Universal Image Loader.
 */
public class HGLImageLoader {

    public static ImageLoader getImageLoader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            // Only the application context goes into the configuration, so the process-wide loader
            // holds no Activity; init runs once, and later calls reuse that first configuration.
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return loader;
    }

    /**
     * Loads the image at url as a Bitmap and hands it to the listener.
     */
    public static void loadingImg(Context context, String url, final LoadingImageListener listener) {
        getImageLoader(context).loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // A null listener is allowed: the image still loads, and the result is dropped.
                if (listener != null) {
                    listener.onResourceReady(loadedImage);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }
        });
    }
}
