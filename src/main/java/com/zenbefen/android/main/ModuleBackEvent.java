package com.zenbefen.android.main;

/**
 * A module screen told that the user went back.
 */
public interface ModuleBackEvent {
    void back();
}
