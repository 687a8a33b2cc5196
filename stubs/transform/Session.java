// Stand-in for a transformer session: the registry holding its player and the forwarder holding the names.
package transform;

import relay.Forwarder;
import shared.TrackRegistry;

public class Session {
    public final TrackRegistry registry;
    public final Forwarder forwarder;

    public Session(TrackRegistry registry, Forwarder forwarder) {
        this.registry = registry;
        this.forwarder = forwarder;
    }
}
