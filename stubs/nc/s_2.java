// Stand-in for a media3 analytics event lambda with data (nc.s_2): tells an AnalyticsListener its kind and data.
package nc;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class s_2 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final Object data;
    public final int kind;

    public s_2(AnalyticsListener.EventTime eventTime, Object data, int kind) {
        this.eventTime = eventTime;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof AnalyticsListener) {
            ((AnalyticsListener) listener).onEvent(kind, data);
        }
    }
}
