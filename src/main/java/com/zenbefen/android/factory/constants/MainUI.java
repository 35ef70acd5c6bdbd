package com.zenbefen.android.factory.constants;

/**
 * The app's main layout, the app config's "mainUI".
 */
public enum MainUI {
    tabbed, drawer, drawerList, drawerRight
}
