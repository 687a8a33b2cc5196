/*
 * Drives a network request callback against a local HTTPS server. Setup makes a self-signed
 * localhost certificate, serves it, and makes HttpsURLConnection trust it by default. Each test
 * then registers the callback, reports a Wi-Fi or cellular network as available, and reads what
 * reached the server, the bridge's response queue and the trace. Only a cellular network leads to
 * a request, and the callback unregisters itself once that request is done. The server's handler
 * thread appends every request to a shared list that the test thread asserts on.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import app.trace.TraceContext;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NetworkBridgeTest.ResolvingNetwork.class)
public class NetworkBridgeTest {
    /** The JVM has no per-network resolver: names resolve as the JVM does. */
    @Implements(Network.class)
    public static class ResolvingNetwork extends ShadowNetwork {
        @Implementation
        protected InetAddress[] getAllByName(String host) throws UnknownHostException {
            return InetAddress.getAllByName(host);
        }
    }

    private HttpsServer server;
    /**
     * Written from the server's handler thread and read from the test thread, so a thread-safe
     * list is used.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * The default socket factory that was in place before setup; it is restored after each test so
     * the self-signed trust does not carry over.
     */
    private SSLSocketFactory oldFactory;
    private ConnectivityManager manager;

    @Before
    public void startServer() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        X509V3CertificateGenerator cert = new X509V3CertificateGenerator();
        X500Principal name = new X500Principal("CN=localhost");
        cert.setSerialNumber(BigInteger.ONE);
        cert.setIssuerDN(name);
        cert.setSubjectDN(name);
        // The certificate is valid from a minute before now to an hour after, which covers the
        // whole test run.
        cert.setNotBefore(new Date(System.currentTimeMillis() - 60_000));
        cert.setNotAfter(new Date(System.currentTimeMillis() + 3_600_000));
        cert.setPublicKey(pair.getPublic());
        cert.setSignatureAlgorithm("SHA256withRSA");
        // HTTPS host checks match the subject alternative name, so localhost is listed there as a
        // DNS name as well as in the common name.
        cert.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName(GeneralName.dNSName, "localhost")));
        X509Certificate certificate = cert.generate(pair.getPrivate());
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null creates an empty key store. The same store then serves as the server's
        // key material and as the only trusted certificate.
        store.load(null, null);
        store.setKeyEntry("server", pair.getPrivate(), new char[0], new X509Certificate[] {certificate});
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, new char[0]);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        oldFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        // From here on, new HttpsURLConnection instances trust this self-signed certificate, which
        // lets the callback's request reach the server.
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        // Port 0 lets the system pick a free loopback port, read back later through getAddress; a
        // backlog of 0 means the system default.
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            // Each request is recorded as method, X-Token header and body, separated by spaces,
            // for example POST t1 a=1.
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Token") + " " + body.toString(StandardCharsets.UTF_8));
            byte[] reply = "line1\r\nline2".getBytes(StandardCharsets.UTF_8);
            // The path /fail is answered with 500 and every other path with 200, always with the
            // same CRLF-separated two-line body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @After
    public void stopServer() {
        // stop(0) closes the server without waiting for open exchanges.
        server.stop(0);
        HttpsURLConnection.setDefaultSSLSocketFactory(oldFactory);
    }

    /**
     * Creates a Network whose id is the transport plus 100 and registers capabilities holding only
     * that transport, so the code under test sees the network as Wi-Fi or cellular.
     */
    private Network network(int transport) {
        Network network = ShadowNetwork.newInstance(transport + 100);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(manager).setNetworkCapabilities(network, capabilities);
        return network;
    }

    /** Sends through a callback registered with the manager, waits for a cellular request to release it, and answers the response. */
    private String send(boolean cellular, String path, String method, TraceContext trace) throws Exception {
        // The bridge context passes each response to this queue, so a response that never arrives
        // polls as null.
        LinkedBlockingQueue<String> responses = new LinkedBlockingQueue<>();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Token", "t1");
        NetworkRequestCallback callback = new NetworkRequestCallback(new BridgeContext(trace, responses::add), manager,
                "https://localhost:" + server.getAddress().getPort() + path, method, headers, "a=1");
        // Registering the callback first lets its later unregistering be seen in the shadow's
        // callback set.
        manager.requestNetwork(new NetworkRequest.Builder().build(), callback);
        callback.onAvailable(network(cellular ? NetworkCapabilities.TRANSPORT_CELLULAR : NetworkCapabilities.TRANSPORT_WIFI));
        // For cellular, the request runs off the test thread. This loop waits up to 200 × 50 ms =
        // 10 s for the callback to remove itself from the manager.
        for (int i = 0; cellular && i < 200 && shadowOf(manager).getNetworkCallbacks().contains(callback); i++) {
            Thread.sleep(50);
        }
        // A cellular request must end unregistered, while any other transport must stay
        // registered.
        assertEquals(!cellular, shadowOf(manager).getNetworkCallbacks().contains(callback));
        // poll returns at once, giving null when nothing was delivered.
        return responses.poll();
    }

    @Test
    public void cellularNetworkPostsAndHandsTheBodyLinesToTheBridge() throws Exception {
        TraceContext trace = new TraceContext();
        // The method is sent upper-cased, and the reply's CRLF-separated lines reach the bridge
        // each followed by a newline.
        assertEquals("line1\nline2\n", send(true, "/ok", "post", trace));
        assertEquals(List.of("POST t1 a=1"), requests);
        // A successful request records nothing in the trace.
        assertTrue(trace.events.isEmpty());
    }

    @Test
    public void failedRequestIsTrackedAndStillCompletes() throws Exception {
        TraceContext trace = new TraceContext();
        // A 500 reply delivers no response but still unregisters the callback. The GET carries an
        // empty body although a=1 was given, and the failure is recorded as the first trace event.
        assertNull(send(true, "/fail", "GET", trace));
        assertEquals(List.of("GET t1 "), requests);
        assertArrayEquals(new String[] {"biz", "AlipayChinaMobileBridge", "sendNetworkAsyncError"}, trace.events.get(0));
    }

    @Test
    public void otherNetworksOnlyLog() throws Exception {
        TraceContext trace = new TraceContext();
        // On Wi-Fi no request is sent and nothing is delivered or traced.
        assertNull(send(false, "/ok", "GET", trace));
        assertTrue(requests.isEmpty());
        assertTrue(trace.events.isEmpty());
    }
}
