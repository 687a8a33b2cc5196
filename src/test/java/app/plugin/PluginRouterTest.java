/*
 * Checks that the router answers as a service provider by delegating to its registry. Services are
 * looked up by integer key, with null for an unknown key. A named session comes back wrapped in a
 * session adapter, and an unknown name throws a session exception whose message names it.
 */
package app.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import app.buffer.ByteBufferList;
import app.service.ServiceProvider;
import app.service.SessionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginRouterTest {
    @Test
    public void handsLookupsAndSessionsToItsRegistry() throws Exception {
        PluginRouter router = new PluginRouter();
        ByteBufferList service = new ByteBufferList();
        router.registry.services.put(7, service);
        Object session = new Object();
        router.registry.sessions.put("scan", session);
        ServiceProvider provider = router;
        assertSame(service, provider.getService(7));
        assertNull(provider.getService(8));
        assertSame(session, ((SessionAdapter) provider.createSession("scan")).session);
        assertEquals("No session named nope", assertThrows(SessionException.class, () -> provider.createSession("nope")).getMessage());
    }
}
