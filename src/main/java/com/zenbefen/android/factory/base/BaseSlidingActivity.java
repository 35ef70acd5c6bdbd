package com.zenbefen.android.factory.base;

/**
 * A screen with a sliding side menu. The action bar fragment tells its host's kind by this class.
 */
public class BaseSlidingActivity extends BaseFragmentActivity {
}
