// Stand-in for media3's MediaSource: its MediaPeriodId, the id of a period.
package androidx.media3.exoplayer.source;

public interface MediaSource {
    class MediaPeriodId {
        public final Object periodUid;

        public MediaPeriodId(Object periodUid) {
            this.periodUid = periodUid;
        }
    }
}
