package com.zenbefen.android.main.user;

import android.app.Activity;

/**
 * Sign in (the new template): a screen that the older files only start, in its plainest form.
 */
public class LoginActivityForNewWX extends Activity {
}
