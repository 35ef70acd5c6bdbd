package com.zenbefen.android.factory.base;

/**
 * A screen that hosts one module. The action bar fragment tells its host's kind by this class.
 */
public class ModuleActivity extends BaseFragmentActivity {
}
