// Stand-in for a CameraX state observer (n0.g0_2).
package n0;

public interface g0_2 {
}
