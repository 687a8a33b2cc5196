// Stand-in for the plugin SDK's ServiceProvider interface.
package app.service;

import app.buffer.ByteBufferList;

/** Finds services by ID and opens sessions by name. */
public interface ServiceProvider {
    ByteBufferList getService(int cid);

    Session createSession(String name) throws SessionException;
}
