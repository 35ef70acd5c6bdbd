package com.zenbefen.android.main.favor;

import android.app.Activity;

/**
 * The member's favourites: a screen that the older files only start, in its plainest form.
 */
public class FavoriteActivity extends Activity {
}
