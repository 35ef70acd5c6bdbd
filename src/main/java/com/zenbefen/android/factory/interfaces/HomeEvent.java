package com.zenbefen.android.factory.interfaces;

/**
 * A screen hosting module fragments: the action bar's back and right menus call it.
 */
public interface HomeEvent {
    void toHome();

    void rightClick();
}
