// Stand-in for a camera library's session flag holder (app.camera.SessionToggle).
package app.camera;

public class SessionToggle {
    public boolean flag;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
