package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.HGLImageLoader;

/**
 * Shows images from urls through Universal Image Loader.
 */
public class ImageLoaderUtil {
    /** The picture shown for a missing avatar. */
    public static int default_avatar = R.drawable.imageloader_default_avatar;

    /**
     * Loads the image decoded for width x height pixels.
     */
    public static void loadingImg(Context context, String url, ImageView view, int width, int height) {
        HGLImageLoader.getImageLoader(context).displayImage(url, view, new ImageSize(width, height));
    }

    /** Loads the image as a Bitmap for the listener. */
    public static void loadingImg(Context context, String url, LoadingImageListener listener) {
        HGLImageLoader.loadingImg(context, url, listener);
    }

    /**
     * Loads the image with a drawable shown while loading and for a missing or failed one
     * (0: none).
     */
    public static void loadingImg(Context context, String url, ImageView view, int defaultRid) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaultRid)
                .showImageForEmptyUri(defaultRid).showImageOnFail(defaultRid).cacheInMemory(true).build();
        HGLImageLoader.getImageLoader(context).displayImage(url, view, options);
    }
}
