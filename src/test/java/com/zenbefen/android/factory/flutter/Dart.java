package com.zenbefen.android.factory.flutter;

import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import support.Wait;

/**
 * The Dart side of the app's method channel: sends a call with its arguments (a Map, as Dart
 * sends them) and keeps the reply.
 */
public final class Dart {
    public static final String CHANNEL = "flutter.io/native_channel_method";
    private final FlutterEngine engine;

    public Dart(FlutterEngine engine) {
        this.engine = engine;
    }

    /** Sends method with arguments given as key, value, key, value…; runs the main looper once. */
    public Reply send(String method, Object... keyValues) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            args.put((String) keyValues[i], keyValues[i + 1]);
        }
        Reply reply = new Reply();
        engine.getDartExecutor().send(CHANNEL, new MethodCall(method, args), reply);
        Wait.until(() -> true);
        return reply;
    }

    /** A reply: success's value, an error or notImplemented; answered stays false for none. */
    public static final class Reply implements MethodChannel.Result {
        public volatile boolean answered, notImplemented;
        public volatile Object value;
        public volatile String error;

        @Override
        public void success(Object result) {
            value = result;
            answered = true;
        }

        @Override
        public void error(String code, String message, Object details) {
            error = code + ": " + message;
            answered = true;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
            answered = true;
        }

        /** Waits for the reply and gives its value. */
        public Object await() {
            Wait.until(() -> answered);
            return value;
        }

        @Override
        public String toString() {
            return !answered ? "(no reply)" : notImplemented ? "notImplemented" : error != null ? "error " + error : String.valueOf(value);
        }
    }
}
