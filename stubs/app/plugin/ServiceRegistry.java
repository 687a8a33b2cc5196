// Stand-in for the plugin SDK's service registry: services by ID, sessions by name.
package app.plugin;

import app.buffer.ByteBufferList;
import app.service.SessionException;

import java.util.HashMap;

/** Services registered by ID, and sessions registered by name. */
public final class ServiceRegistry {
    public final HashMap<Integer, ByteBufferList> services = new HashMap<>();
    public final HashMap<String, Object> sessions = new HashMap<>();

    /** The service registered under cid, or null. */
    public ByteBufferList getService(int cid) {
        return services.get(cid);
    }

    /** The session registered under name; an unknown name throws SessionException. */
    public Object createSession(String name) throws SessionException {
        Object session = sessions.get(name);
        if (session == null) {
            throw new SessionException("No session named " + name);
        }
        return session;
    }
}
