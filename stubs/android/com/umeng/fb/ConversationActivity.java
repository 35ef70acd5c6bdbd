package com.umeng.fb;

import android.app.Activity;

/**
 * Stand-in for Umeng's feedback conversation screen (an outside service): a plain screen.
 */
public class ConversationActivity extends Activity {
}
