package com.zenbefen.android.factory.base;

/**
 * A module fragment whose content comes from getContentView under its action bar.
 */
public class BaseSimpleFragment extends BaseFragment {
}
