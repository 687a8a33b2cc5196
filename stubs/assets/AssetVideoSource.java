// Stand-in for a library's asset video source (assets.AssetVideoSource): its asset file descriptor.
package assets;

public class AssetVideoSource {
    public Object descriptor;
}
