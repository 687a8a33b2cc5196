// Stand-in for media3's MediaSource.MediaPeriodId (n3.d0_2): the id of a period.
package n3;

public class d0_2 {
    public final Object periodUid;

    public d0_2(Object periodUid) {
        this.periodUid = periodUid;
    }
}
