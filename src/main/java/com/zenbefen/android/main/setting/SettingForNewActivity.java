package com.zenbefen.android.main.setting;

import android.app.Activity;

/**
 * The settings (apps with a user centre): a screen that the older files only start, in its plainest form.
 */
public class SettingForNewActivity extends Activity {
}
