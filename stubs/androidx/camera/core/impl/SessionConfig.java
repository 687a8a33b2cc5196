// Stand-in for CameraX's SessionConfig: its surfaces, outputs and error listener.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

public class SessionConfig {
    public ErrorListener errorListener;
    public final OutputConfig outputConfig = new OutputConfig();
    public final List<Object> surfaces = new ArrayList<>();

    public List<Object> allSurfaces() {
        return surfaces;
    }

    /** The surfaces already given outputs. */
    public static class OutputConfig {
        public final List<Object> surfaces = new ArrayList<>();
    }

    public enum SessionError {
        SESSION_ERROR_SURFACE_NEEDS_RESET
    }

    public interface ErrorListener {
        void onError(SessionConfig sessionConfig, Object error);
    }

    /** Whether the configuration holds. */
    public static class ValidatingBuilder {
        public boolean valid;

        public boolean isValid() {
            return valid;
        }
    }
}
