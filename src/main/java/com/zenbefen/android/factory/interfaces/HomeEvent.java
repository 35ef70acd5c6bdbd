package com.zenbefen.android.factory.interfaces;

import android.os.Bundle;

/**
 * A screen hosting module fragments: the action bar's back and right menus call it; a host that
 * shows a child page or passes swipes on to its fragment overrides the rest.
 */
public interface HomeEvent {
    void toHome();

    void rightClick();

    default void gotoChild(Bundle bundle) {
    }

    default void left2Right() {
    }

    default void right2Left() {
    }

    default boolean isMenuOpen() {
        return false;
    }
}
