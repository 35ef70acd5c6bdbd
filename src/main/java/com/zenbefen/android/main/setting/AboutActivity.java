package com.zenbefen.android.main.setting;

import android.app.Activity;

/**
 * About the app and the credit level rules: a screen that the older files only start, in its plainest form.
 */
public class AboutActivity extends Activity {
}
