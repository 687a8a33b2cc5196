// Stand-in for the payment SDK's bridge context: its trace context and the callback that takes responses.
package app.network;

import android.webkit.ValueCallback;

import app.trace.TraceContext;

import java.lang.ref.WeakReference;

/** The bridge a request answers to: its trace context and the callback that takes responses. */
public final class BridgeContext {
    public final WeakReference<TraceContext> traceContextRef;
    public final ValueCallback<String> responseCallback;

    public BridgeContext(TraceContext traceContext, ValueCallback<String> responseCallback) {
        this.traceContextRef = new WeakReference<>(traceContext);
        this.responseCallback = responseCallback;
    }

    /** Hands the response text to the bridge's callback. */
    public static void handleResponse(BridgeContext context, String response) {
        context.responseCallback.onReceiveValue(response);
    }
}
