// Stand-in for CameraX's AndroidImageProxy: one camera image, here a Y8 image (one luminance plane) of the camera's picture.
package androidx.camera.core;

import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;

public class AndroidImageProxy {
    private final LumaImage image;

    public AndroidImageProxy(byte[] luma, int width, int height, long timestamp) {
        this.image = new LumaImage(luma, width, height, timestamp);
    }

    /** Null once closed, as CameraX's proxy gives no image after close. */
    public Image getImage() {
        return image.closed ? null : image;
    }

    public void close() {
        image.close();
    }

    static final class LumaImage extends Image {
        private final byte[] luma;
        private final int width;
        private final int height;
        private final long timestamp;
        boolean closed;

        LumaImage(byte[] luma, int width, int height, long timestamp) {
            this.luma = luma;
            this.width = width;
            this.height = height;
            this.timestamp = timestamp;
        }

        @Override
        public int getFormat() {
            return ImageFormat.Y8;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return new Plane[]{new Plane() {
                @Override
                public int getRowStride() {
                    return width;
                }

                @Override
                public int getPixelStride() {
                    return 1;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return ByteBuffer.wrap(luma).asReadOnlyBuffer();
                }
            }};
        }

        @Override
        public void close() {
            // Only sets the flag in this stub: getPlanes and the other getters keep answering
            // afterwards, unlike images from ImageReader, whose accessors throw
            // IllegalStateException once closed.
            closed = true;
        }
    }
}
