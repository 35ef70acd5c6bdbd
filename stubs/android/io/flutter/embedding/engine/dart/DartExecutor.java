package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Flutter's DartExecutor (io.flutter.embedding.engine.dart): the engine's messenger.
 * A call sent from the Dart side is handled on the main thread, as platform messages are; an
 * exception in the handler becomes an error reply, a channel without handler answers
 * notImplemented.
 */
public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result reply) {
        main.post(() -> {
            MethodChannel.MethodCallHandler handler = handlers.get(channel);
            if (handler == null) {
                reply.notImplemented();
                return;
            }
            try {
                handler.onMethodCall(call, reply);
            } catch (RuntimeException e) {
                reply.error("error", e.toString(), null);
            }
        });
    }
}
