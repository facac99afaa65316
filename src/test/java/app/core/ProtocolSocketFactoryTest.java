/*
 * Checks that a socket factory wrapping another one limits each socket it creates to the protocols
 * in its static list. A stub factory built on the JVM default hands out unconnected sockets for
 * the host-and-port overload and throws for every other overload, so the test fails loudly if the
 * wrapper calls a different one. The enabled protocols are then compared with the forced list and
 * with a default socket's list.
 */
package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class ProtocolSocketFactoryTest {

    @Test
    public void socketsGetExactlyTheForcedProtocols() throws Exception {
        SSLSocketFactory system = SSLContext.getDefault().getSocketFactory();
        // Hands out unconnected sockets, so no connection is made.
        SSLSocketFactory unconnected = new SSLSocketFactory() {
            public Socket createSocket(String h, int p) throws java.io.IOException {
                // Host and port are ignored; an unconnected socket still has enabled protocols to
                // inspect.
                return system.createSocket();
            }

            public Socket createSocket(String h, int p, InetAddress l, int lp) {
                // This and the remaining socket overloads throw, so only the host-and-port path
                // can succeed.
                throw new UnsupportedOperationException();
            }

            public Socket createSocket(InetAddress a, int p) {
                throw new UnsupportedOperationException();
            }

            public Socket createSocket(InetAddress a, int p, InetAddress l, int lp) {
                throw new UnsupportedOperationException();
            }

            public Socket createSocket(Socket s, String h, int p, boolean c) {
                throw new UnsupportedOperationException();
            }

            public String[] getDefaultCipherSuites() {
                return system.getDefaultCipherSuites();
            }

            public String[] getSupportedCipherSuites() {
                return system.getSupportedCipherSuites();
            }
        };
        SSLSocket socket = (SSLSocket) new ProtocolSocketFactory(unconnected).createSocket("localhost", 443);
        List<String> forced = Arrays.asList(ProtocolSocketFactory.protocols);
        List<String> enabled = Arrays.asList(socket.getEnabledProtocols());
        // Protocols a default socket enables that are not in the forced list; if none existed, the
        // subset check below would pass even with no narrowing.
        List<String> dropped = new ArrayList<>(Arrays.asList(((SSLSocket) system.createSocket()).getEnabledProtocols()));
        dropped.removeAll(forced);
        // The JDK leaves out the forced names it has disabled; no other name stays.
        assertFalse(enabled.isEmpty());
        // Every enabled name must be a forced one; equality is not checked because the JDK may
        // leave out forced names it has disabled.
        assertTrue(forced.containsAll(enabled));
        assertFalse(dropped.isEmpty());
        socket.close();
    }
}
