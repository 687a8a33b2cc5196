// Stand-in for media3's Size: width and height.
package androidx.media3.common.util;

public class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
