// Stand-in for media3's AnalyticsListener (y2.AnalyticsListener): told each analytics event by its flag.
package y2;

public interface AnalyticsListener {
    default void onEvent(int eventFlag, Object data) {
    }
}
