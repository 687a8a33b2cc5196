// Stand-in for media3's MediaLoadData (k3.MediaLoadData): the kind of data loaded.
package k3;

public class MediaLoadData {
    public final int dataType;

    public MediaLoadData(int dataType) {
        this.dataType = dataType;
    }
}
