// Stand-in for media3's AnalyticsListener.EventTime (y2.EventTime).
package y2;

public class EventTime {
}
