// Stand-in for a camera library's completion handler (app.camera.DispatchHandler); kind 19 gives back the uses of the
// surfaces a finished setup job held.
package app.camera;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import java.util.List;

import androidx.camera.core.impl.DeferrableSurface;

public final class DispatchHandler implements Function1 {
    public final int kind;
    public final Object target;

    public DispatchHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object cause) {
        for (Object surface : (List<?>) target) {
            ((DeferrableSurface) surface).useCount--;
        }
        return Unit.INSTANCE;
    }
}
