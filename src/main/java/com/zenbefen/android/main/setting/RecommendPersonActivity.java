package com.zenbefen.android.main.setting;

import android.app.Activity;

/**
 * The recommended users: a screen that the older files only start, in its plainest form.
 */
public class RecommendPersonActivity extends Activity {
}
