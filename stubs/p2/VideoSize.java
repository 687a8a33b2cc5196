// Stand-in for media3's VideoSize (p2.VideoSize): width and height in pixels.
package p2;

public class VideoSize {
    public final int width;
    public final int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
