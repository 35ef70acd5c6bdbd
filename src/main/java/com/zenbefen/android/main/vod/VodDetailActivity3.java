package com.zenbefen.android.main.vod;

import android.app.Activity;

/**
 * A VOD video with its column's list: a screen that the older files only start, in its plainest form.
 */
public class VodDetailActivity3 extends Activity {
}
