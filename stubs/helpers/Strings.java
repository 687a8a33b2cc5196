// Stand-in for the camera library's shared helpers that fill surface-combination lists.
package helpers;

import camera.StreamCombination;
import camera.StreamSpec;
import camera.SurfaceFormat;
import camera.SurfaceSize;

import java.util.ArrayList;

import streams.StreamConfigs;

public final class Strings {
    private Strings() {}

    /** Adds config, then a new config of format, size and spec, to combination. */
    public static void addConfigs(StreamCombination combination, Object config, SurfaceFormat format, SurfaceSize size, StreamSpec spec) {
        combination.add(config);
        combination.add(StreamConfigs.create(format, size, spec));
    }

    /** Adds combination to list and returns a new, empty combination. */
    public static StreamCombination appendAndCreate(ArrayList list, StreamCombination combination) {
        list.add(combination);
        return new StreamCombination();
    }
}
