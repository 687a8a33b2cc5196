// Stand-in for a media library's binding to its registry.
package playlist;

import shared.TrackRegistry;

public class Binding {
    public final TrackRegistry registry;

    public Binding(TrackRegistry registry) {
        this.registry = registry;
    }
}
