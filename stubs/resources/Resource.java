// Stand-in for a camera library's releasable resource.
package resources;

public interface Resource {
    void release();
}
