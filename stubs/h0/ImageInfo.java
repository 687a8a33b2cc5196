// Stand-in for CameraX's ImageInfo (h0.ImageInfo): metadata of an image.
package h0;

public interface ImageInfo {
}
