package com.zenbefen.android.factory.interfaces;

/** Called with the result of a step (e.g. the parsed ad). */
public interface DoNextListener {
    void doNext(Object object);
}
