// Stand-in for media3's AnalyticsListener.EventTime under its shrunk name (y2.a_2): the period an event belongs to.
package y2;

public class a_2 extends EventTime {
    public final n3.d0_2 mediaPeriodId;

    public a_2(n3.d0_2 mediaPeriodId) {
        this.mediaPeriodId = mediaPeriodId;
    }
}
