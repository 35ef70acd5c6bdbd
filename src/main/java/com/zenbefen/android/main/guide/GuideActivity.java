package com.zenbefen.android.main.guide;

import android.app.Activity;

/**
 * The user guide: a screen that the older files only start, in its plainest form.
 */
public class GuideActivity extends Activity {
}
