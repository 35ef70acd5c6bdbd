package com.zenbefen.android.factory.base;

/**
 * The home screen of a drawer layout. The action bar fragment tells its host's kind by this class.
 */
public class MainActivity extends BaseFragmentActivity {
}
