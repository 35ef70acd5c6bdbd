package com.zenbefen.android.main.setting;

import android.app.Activity;

/**
 * The user centre of the older template: a screen that the older files only start, in its plainest form.
 */
public class UserCenterActivityForWX extends Activity {
}
