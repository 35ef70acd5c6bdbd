/*
 * Fades a loaded picture in only the first time its uri is displayed in the process. A static set
 * records each uri, and the fade runs only when add reports the uri as new, so later loads of the
 * same uri appear at once.
 */
package com.zenbefen.android.main.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Fades a picture in the first time it is shown.
 */
public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
    /**
     * Shared by all instances and never emptied. It is synchronized so that concurrent adds stay
     * consistent.
     */
    private static final Set<String> shown = Collections.synchronizedSet(new HashSet<>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Null bitmaps and non-ImageView targets never record the uri, so that uri can still fade
        // on a later successful load.
        if (loadedImage != null && view instanceof ImageView && shown.add(imageUri)) {
            FadeInBitmapDisplayer.animate(view, 500);
        }
    }
}
