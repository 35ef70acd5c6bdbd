package com.zenbefen.android.factory.baiduspeech;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * The base of the read-aloud settings dialogs: a plain Activity with its context.
 */
public class BaseActivity extends Activity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }
}
