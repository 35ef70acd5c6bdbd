package com.zenbefen.android.main.setting;

import android.app.Activity;

/**
 * Invite friends: a screen that the older files only start, in its plainest form.
 */
public class InvitePersonActivity extends Activity {
}
