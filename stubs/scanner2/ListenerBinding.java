// Stand-in for camera-pipe's listener binding (scanner2.ListenerBinding): a listener and the object it is told about.
package scanner2;

import graphs.PhaseListener;

public class ListenerBinding {
    public PhaseListener listener;
    public Object target;

    public Object target() {
        return target;
    }
}
