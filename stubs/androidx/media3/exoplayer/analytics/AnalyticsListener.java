// Stand-in for media3's AnalyticsListener: told each analytics event by its flag.
package androidx.media3.exoplayer.analytics;

public interface AnalyticsListener {
    default void onEvent(int eventFlag, Object data) {
    }
}
