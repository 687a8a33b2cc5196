// Stand-in for a camera library's surface description; nothing reads its members.
package common;

public class SurfaceInfo {
}
