// Stand-in for CameraX's SurfaceCombination: stream configurations in the order added.
package camera;

import java.util.ArrayList;
import java.util.List;

public final class StreamCombination {
    public final List<Object> configs = new ArrayList<>();

    public void add(Object config) {
        configs.add(config);
    }
}
