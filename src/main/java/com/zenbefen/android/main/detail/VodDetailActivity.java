package com.zenbefen.android.main.detail;

import android.app.Activity;

/**
 * The programmes of a VOD column: a screen that the older files only start, in its plainest form.
 */
public class VodDetailActivity extends Activity {
}
