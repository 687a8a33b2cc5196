// Stand-in for OkHttp's internal utils: b is asFactory's factory body, which gives the same listener for every call.
package okhttp3.internal;

import okhttp3.Call;
import okhttp3.EventListener;

public final class _UtilJvmKt {
    private _UtilJvmKt() {
    }

    public static EventListener b(EventListener listener, Call call) {
        return listener;
    }
}
