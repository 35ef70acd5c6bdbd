package com.zenbefen.android.main.user;

import android.app.Activity;

/**
 * Edit the profile (the app's own form): a screen that the older files only start, in its plainest form.
 */
public class UpdateInfoActivity2 extends Activity {
}
