package com.zenbefen.android.main.welcome;

import android.app.Activity;

/**
 * The welcome screen that a push notification opens: a screen that the older files only start, in its plainest form.
 */
public class WelcomeActivity extends Activity {
}
