/*
 * Pairs the analyzer's method channel with a wrapper around its event channel, so both sit in one
 * field and can be released together.
 */
package com.example.lingling;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

/**
 * What MainActivity opens for the analyzer and releases in onDestroy: the method channel and the
 * event stream.
 */
public final class AnalyzerChannels {
    public final MethodChannel channel;
    public final Stream resource;

    public AnalyzerChannels(MethodChannel channel, EventChannel events) {
        this.channel = channel;
        this.resource = new Stream(events);
    }

    public static final class Stream {
        public final EventChannel events;

        public Stream(EventChannel events) {
            this.events = events;
        }

        /** Stops the stream; its handler is dropped. */
        public void release() {
            // Only the event side is cleared; the method channel's handler is left as it is.
            events.setStreamHandler(null);
        }
    }
}
