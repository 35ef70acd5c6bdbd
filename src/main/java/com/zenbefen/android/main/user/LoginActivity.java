package com.zenbefen.android.main.user;

import android.app.Activity;

/**
 * Sign in: a screen that the older files only start, in its plainest form.
 */
public class LoginActivity extends Activity {
}
