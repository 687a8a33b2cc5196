// Stand-in for Flutter's io.flutter.plugin.common.BinaryMessenger: channel handlers kept by name, in-process, and its BinaryReply.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    /** handler is a MethodChannel.MethodCallHandler or an EventChannel.StreamHandler; null removes it. */
    void setMessageHandler(String channel, Object handler);

    /** The answer to a binary message. */
    interface BinaryReply {
        void reply(ByteBuffer reply);
    }
}
