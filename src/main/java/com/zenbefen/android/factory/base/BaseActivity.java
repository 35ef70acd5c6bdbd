package com.zenbefen.android.factory.base;

/**
 * A plain screen of the app. The action bar fragment tells its host's kind by this class.
 */
public class BaseActivity extends BaseFragmentActivity {
}
