// Stand-in for media3's MediaLoadData: the kind of data loaded.
package androidx.media3.exoplayer.source;

public class MediaLoadData {
    public final int dataType;

    public MediaLoadData(int dataType) {
        this.dataType = dataType;
    }
}
