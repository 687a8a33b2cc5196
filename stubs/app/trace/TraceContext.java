// Stand-in for the payment SDK's trace context: the events tracked for one bridge.
package app.trace;

import java.util.ArrayList;
import java.util.List;

/** Collects the events tracked for one bridge, each as {type, tag, action}. */
public final class TraceContext {
    public final List<String[]> events = new ArrayList<>();
}
