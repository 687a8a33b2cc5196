// Stand-in for a camera library's resource holder (usecase.ResourceHolder).
package usecase;

public class ResourceHolder {
    public ReleasableResource resource;
}
