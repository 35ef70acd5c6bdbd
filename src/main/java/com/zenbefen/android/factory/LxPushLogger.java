/*
 * Adapts the SDK's logger interface to LogUtil. Every message is logged at error level with an
 * arrow suffix, and the three-argument form appends the throwable's message.
 */
package com.zenbefen.android.factory;

import com.zenbefen.android.util.LogUtil;
import com.zenrodor.core.ZenroDorLogger;

public class LxPushLogger implements ZenroDorLogger {
    @Override
    public void log(String tag, String msg, Throwable tr) {
        LogUtil.e(tag, msg + "----->" + tr.getMessage());
    }

    @Override
    public void log(String tag, String msg) {
        LogUtil.e(tag, msg + "----->");
    }
}
