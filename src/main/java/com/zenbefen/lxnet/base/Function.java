/*
 * Converts a T into an R; the client uses it to turn response text into the caller's result type.
 */
package com.zenbefen.lxnet.base;

/**
 * 功能
 */
public interface Function<T, R> {
    R apply(T item);
}
