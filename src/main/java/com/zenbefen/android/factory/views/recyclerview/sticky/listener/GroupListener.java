package com.zenbefen.android.factory.views.recyclerview.sticky.listener;

/**
 * The group of a list position (its header's text), or null for none.
 */
public interface GroupListener {
    String getGroupName(int position);
}
