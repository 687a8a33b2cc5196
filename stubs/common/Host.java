// Stand-in for a camera library's host holding its handle.
package common;

public class Host {
    public Object handle;
}
