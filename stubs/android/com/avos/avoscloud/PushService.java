package com.avos.avoscloud;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for AVOS Cloud push (an outside push service): keeps the channels this install
 * subscribes to, each with the screen a notification opens.
 */
public class PushService {
    public static final Map<String, Class<?>> channels = new LinkedHashMap<>();

    public static void subscribe(Context context, String channel, Class<?> cls) {
        channels.put(channel, cls);
    }

    public static void unsubscribe(Context context, String channel) {
        channels.remove(channel);
    }
}
