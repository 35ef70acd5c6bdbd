package com.zenbefen.android.library;

import android.text.TextUtils;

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

    public void post(EventBean event) {
        EventBus.getDefault().post(event);
    }

    public void post(String sign, String action, Object object) {
        EventBus.getDefault().post(new EventBean(sign, action, object));
    }

    /** An event with no action: the sign and its data. */
    public void post(String sign, Object object) {
        post(sign, "", object);
    }

    /** Registers a receiver once; a second call for the same one does nothing. */
    public void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /** Whether the event is the action of the module sign. */
    public static boolean isEvent(EventBean event, String sign, String action) {
        return event != null && TextUtils.equals(event.sign, sign) && TextUtils.equals(event.action, action);
    }
}
