// Stand-in for CameraX's SessionConfig (pipeline.SessionSetup): its surfaces, outputs and error listener.
package pipeline;

import java.util.ArrayList;
import java.util.List;

public class SessionSetup {
    public SetupErrorListener errorListener;
    public final OutputConfig outputConfig = new OutputConfig();
    public final List<Object> surfaces = new ArrayList<>();

    public List<Object> allSurfaces() {
        return surfaces;
    }
}
