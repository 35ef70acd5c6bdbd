package com.zenbefen.android.main.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenbefen.android.app.rizhao.R;

/**
 * The older screens' image options: cached pictures with the default picture while loading,
 * for none and on failure (def_50 small, def_400 large).
 */
public class ImageOption {
    public static final DisplayImageOptions def_50 = options(R.drawable.default_logo_50);
    public static final DisplayImageOptions def_400 = options(R.drawable.default_logo_400);

    private static DisplayImageOptions options(int picture) {
        return new DisplayImageOptions.Builder().showImageOnLoading(picture).showImageForEmptyUri(picture)
                .showImageOnFail(picture).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }
}
