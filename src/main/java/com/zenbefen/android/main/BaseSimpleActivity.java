package com.zenbefen.android.main;

import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenbefen.android.util.HGLImageLoader;

import net.tsz.afinal.FinalHttp;

/**
 * The older version's screen with a top bar: the factory's BaseSimpleActivity (actionBar, fdb,
 * mSharedPreferenceService, showToast) with the older framework's HTTP client and image loader.
 * The values of a Go2Util route ("extra") are also given as the intent's own extras, where the
 * older screens read them.
 */
public class BaseSimpleActivity extends com.zenbefen.android.factory.base.BaseSimpleActivity {
    protected final FinalHttp fh = new FinalHttp();
    protected ImageLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle extra = getIntent().getBundleExtra("extra");
        if (extra != null) {
            getIntent().putExtras(extra);
        }
        loader = HGLImageLoader.getImageLoader(this);
        super.onCreate(savedInstanceState);
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /** Back: closes the screen, sliding it out to the right. */
    @Override
    public void left2Right() {
        finish();
        overridePendingTransition(com.dingdone.lib.R.anim.slide_in_left, com.dingdone.lib.R.anim.slide_out_right);
    }
}
