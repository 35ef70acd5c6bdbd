package com.zenbefen.android.factory.util.thirdlib;

import android.content.Context;

/**
 * A third-party library that the app starts when it starts.
 */
public interface ThirdLibInitialize {

    void init(Context context);
}
