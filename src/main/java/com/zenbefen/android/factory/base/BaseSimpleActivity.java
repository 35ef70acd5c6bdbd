package com.zenbefen.android.factory.base;

import com.zenbefen.android.factory.actionbar.HogeActionBarActivity;

/**
 * A module screen with the top bar: actionBar, sign, module_data and api_data come from
 * HogeActionBarActivity.
 */
public class BaseSimpleActivity extends HogeActionBarActivity {
}
