// Stand-in for CameraX's ImageInfo: metadata of an image.
package androidx.camera.core;

public interface ImageInfo {
}
