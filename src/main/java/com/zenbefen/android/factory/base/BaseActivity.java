package com.zenbefen.android.factory.base;

import android.content.Intent;

import com.zenbefen.android.app.rizhao.R;

/**
 * A plain screen of the app. The action bar fragment tells its host's kind by this class.
 */
public class BaseActivity extends BaseFragmentActivity {

    /** Starts the screen sliding up from the bottom. */
    public void startActivityB2T(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_null);
    }

    /** Starts the screen sliding in from the right while this one fades out. */
    public void startActivitySR_FO(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
    }
}
