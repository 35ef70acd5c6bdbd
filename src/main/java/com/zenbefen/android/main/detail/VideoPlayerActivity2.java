package com.zenbefen.android.main.detail;

import android.app.Activity;

/**
 * The video player of a VOD entry: a screen that the older files only start, in its plainest form.
 */
public class VideoPlayerActivity2 extends Activity {
}
