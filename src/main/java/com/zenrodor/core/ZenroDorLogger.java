/*
 * Receives the push client's log lines, with or without a throwable.
 */
package com.zenrodor.core;

public interface ZenroDorLogger {

    void log(String tag, String msg, Throwable tr);

    void log(String tag, String msg);
}
