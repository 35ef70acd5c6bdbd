package com.zenbefen.android.main.user;

import android.app.Activity;

/**
 * The member's messages: a screen that the older files only start, in its plainest form.
 */
public class MessageActivity extends Activity {
}
