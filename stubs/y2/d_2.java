// Stand-in for a media3 analytics event lambda (y2.d_2): tells an AnalyticsListener its kind.
package y2;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class d_2 implements ListenerSet.Event {
    public final int kind;

    public d_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof AnalyticsListener) {
            ((AnalyticsListener) listener).onEvent(kind, null);
        }
    }
}
