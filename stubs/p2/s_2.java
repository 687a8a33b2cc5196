// Stand-in for media3's Format (p2.s_2): a track's sample MIME type.
package p2;

public class s_2 {
    public final String sampleMimeType;

    public s_2(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
    }
}
