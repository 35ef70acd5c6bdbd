package com.zenbefen.android.factory.interfaces;

/**
 * A list's item tap: by the item, or by its position; override the one the list calls.
 */
public class OnItemClickListener {

    public void setOnItemClickListener(Object object) {
    }

    public void setOnItemClickListener(int position) {
    }
}
