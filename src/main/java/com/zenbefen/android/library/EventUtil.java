package com.zenbefen.android.library;

import com.zenbefen.android.library.bean.EventBean;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's events, posted as EventBean on EventBus.
 */
public class EventUtil {
    private static final EventUtil INSTANCE = new EventUtil();

    public static EventUtil getInstance() {
        return INSTANCE;
    }

    public void post(String sign, String action, Object object) {
        EventBus.getDefault().post(new EventBean(sign, action, object));
    }
}
