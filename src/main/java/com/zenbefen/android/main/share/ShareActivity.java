package com.zenbefen.android.main.share;

import android.app.Activity;

/**
 * Share the app: a screen that the older files only start, in its plainest form.
 */
public class ShareActivity extends Activity {
}
