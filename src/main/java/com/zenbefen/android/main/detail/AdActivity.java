package com.zenbefen.android.main.detail;

import android.app.Activity;

/**
 * The launch ad: a screen that the older files only start, in its plainest form.
 */
public class AdActivity extends Activity {
}
