// Stand-in for CameraX's display rotation tracker: its orientation listener, callbacks and last rotation (-1: unset).
package cameracore;

import android.view.OrientationEventListener;

import java.util.HashMap;
import java.util.Map;

public class RotationTracker {
    public final Object lock = new Object();
    public final Map callbacks = new HashMap<>();
    public OrientationEventListener listener;
    public int rotation = -1;
}
