// Stand-in for media3's SystemHandlerWrapper: posts to its Android handler.
package androidx.media3.common.util;

import android.os.Handler;

public class SystemHandlerWrapper {
    public final Handler handler;

    public SystemHandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
}
