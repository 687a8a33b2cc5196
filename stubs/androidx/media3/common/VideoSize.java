// Stand-in for media3's VideoSize: width and height in pixels.
package androidx.media3.common;

public class VideoSize {
    public final int width;
    public final int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
