// Stand-in for CameraX camera-pipe's SessionConfigAdapter: the validity, the session config and its surfaces.
// Each is made when first read.
package androidx.camera.camera2.pipe.integration.adapter;

import kotlin.Lazy;

public class SessionConfigAdapter {
    public Lazy<Object> validity;
    public Lazy<Object> setup;
    public Lazy<Object> surfaces;
}
