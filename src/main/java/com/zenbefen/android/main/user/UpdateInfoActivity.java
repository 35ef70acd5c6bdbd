package com.zenbefen.android.main.user;

import android.app.Activity;

/**
 * Edit the profile: a screen that the older files only start, in its plainest form.
 */
public class UpdateInfoActivity extends Activity {
}
