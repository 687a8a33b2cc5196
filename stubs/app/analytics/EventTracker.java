// Stand-in for the payment SDK's event tracker: records an event in a trace context.
package app.analytics;

import app.trace.TraceContext;

public final class EventTracker {
    private EventTracker() {}

    public static void record(TraceContext context, String type, String tag, String action) {
        synchronized (context.events) {
            context.events.add(new String[] {type, tag, action});
        }
    }
}
