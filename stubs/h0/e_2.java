// Stand-in for CameraX's SurfaceRequest.Result (h0.e_2).
package h0;

public class e_2 {
}
