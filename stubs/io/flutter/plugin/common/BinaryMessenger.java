// Stand-in for Flutter's io.flutter.plugin.common.BinaryMessenger: channel handlers kept by name, in-process.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** handler is a MethodChannel.MethodCallHandler or an EventChannel.StreamHandler; null removes it. */
    void setMessageHandler(String channel, Object handler);
}
