// Stand-in for CameraX's SessionConfig.OutputConfig (pipeline.OutputConfig): the surfaces already given outputs.
package pipeline;

import java.util.ArrayList;
import java.util.List;

public class OutputConfig {
    public final List<Object> surfaces = new ArrayList<>();
}
