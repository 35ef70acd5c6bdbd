package io.flutter.plugin.common;

/**
 * Stand-in for the Flutter embedding's BinaryMessenger (io.flutter.plugin.common, hosted by
 * Flutter, not by any registry here): the named channels between Dart and the host. Messages are
 * the decoded MethodCall and its reply goes to a Result (no byte codec).
 */
public interface BinaryMessenger {

    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** The Dart side's send: the call reaches the channel's handler, the reply goes to reply. */
    void send(String channel, MethodCall call, MethodChannel.Result reply);
}
