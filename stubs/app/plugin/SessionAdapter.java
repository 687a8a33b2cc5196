// Stand-in for the plugin SDK's session adapter.
package app.plugin;

import app.service.Session;

/** Presents a registry's session as a {@link Session}. */
public final class SessionAdapter implements Session {
    public final Object session;

    public SessionAdapter(Object session) {
        this.session = session;
    }
}
