package com.zenbefen.android.factory.listeners;

/** Told the alpha of a column's background while its page scrolls. */
public interface IColumnScrollChangedListener {
    void setBackgroundAlpha(float alpha);
}
