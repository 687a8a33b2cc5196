// Stand-in for a media library's service holder: the dispatcher its events go through.
package service;

public class ServiceHolder extends app.camera.CameraHost {
    public Object dispatcher;
}
