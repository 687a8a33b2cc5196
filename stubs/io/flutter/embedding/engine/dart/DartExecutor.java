// Stand-in for Flutter's DartExecutor: the in-process messenger. The host (the Dart side) calls invokeMethod,
// listen and cancel; each is delivered on the main looper with Java values, as the engine delivers platform messages.
package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public final class DartExecutor implements BinaryMessenger {
    public final Map<String, Object> handlers = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void setMessageHandler(String channel, Object handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    /** A channel with no handler answers notImplemented, as a missing plugin does. */
    public void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result reply) {
        main.post(() -> {
            Object handler = handlers.get(channel);
            if (handler instanceof MethodChannel.MethodCallHandler) {
                HostResult result = new HostResult(reply);
                try {
                    ((MethodChannel.MethodCallHandler) handler).onMethodCall(new MethodCall(method, arguments), result);
                } catch (RuntimeException e) {
                    // As the engine does, a handler that throws before replying answers "error".
                    if (!result.done) {
                        // Flutter's MethodChannel also sends the exception's stack trace in this
                        // error; it is dropped here.
                        result.error("error", e.getMessage(), null);
                    }
                }
            } else {
                reply.notImplemented();
            }
        });
    }

    public void listen(String channel, Object arguments, EventChannel.EventSink events) {
        main.post(() -> {
            Object handler = handlers.get(channel);
            if (handler instanceof EventChannel.StreamHandler) {
                ((EventChannel.StreamHandler) handler).onListen(arguments, events);
            } else {
                events.error("error", "No active stream to listen on " + channel, null);
            }
        });
    }

    public void cancel(String channel, Object arguments) {
        main.post(() -> {
            Object handler = handlers.get(channel);
            if (handler instanceof EventChannel.StreamHandler) {
                ((EventChannel.StreamHandler) handler).onCancel(arguments);
            }
        });
    }

    /** The reply handed to a handler; it goes back once, like the engine's reply. */
    static final class HostResult implements MethodChannel.Result {
        private final MethodChannel.Result reply;
        private boolean done;

        HostResult(MethodChannel.Result reply) {
            this.reply = reply;
        }

        private void submit() {
            if (done) {
                throw new IllegalStateException("Reply already submitted");
            }
            done = true;
        }

        @Override
        public void success(Object result) {
            submit();
            reply.success(result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            submit();
            reply.error(errorCode, errorMessage, errorDetails);
        }

        @Override
        public void notImplemented() {
            submit();
            reply.notImplemented();
        }
    }
}
