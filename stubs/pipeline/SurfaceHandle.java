// Stand-in for CameraX's DeferrableSurface (pipeline.SurfaceHandle): closed or not, and how many users hold it.
package pipeline;

public class SurfaceHandle {
    public boolean closed;
    public int useCount;
}
