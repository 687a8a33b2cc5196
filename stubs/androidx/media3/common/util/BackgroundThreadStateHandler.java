// Stand-in for media3's BackgroundThreadStateHandler: the foreground state, the background thread's handler, and the state delivered there.
package androidx.media3.common.util;

public class BackgroundThreadStateHandler {
    public final Object c;
    public Object f;
    public Object e;

    public BackgroundThreadStateHandler(SystemHandlerWrapper handler, Object initialState) {
        this.c = handler;
        this.f = initialState;
        this.e = initialState;
    }
}
