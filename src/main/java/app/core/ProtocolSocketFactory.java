/*
 * Wraps another SSLSocketFactory so that each SSLSocket it hands out has exactly a fixed protocol
 * list enabled. Each createSocket overload forwards its arguments unchanged to the delegate and
 * passes the result through applyProtocols. Cipher-suite queries go straight to the delegate. The
 * protocol list is static: it is built once at class load and shared by all instances.
 */
package app.core;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class ProtocolSocketFactory extends SSLSocketFactory {
    private static short[] encodedStrings = {3792, 3784, 3799, 3826, 3765, 3754, 3765, 2054, 2078, 2049, 2084, 2147, 2172, 2144};
    /**
     * Two seven-character names, decoded from indices 0–7 with key 3716 and from indices 7–14 with
     * key 2130.
     */
    public static final String[] protocols = {decodeString(0, 7, 3716), decodeString(7, 14, 2130)};
    public final SSLSocketFactory delegate;

    // Each string is the XOR of encodedStrings[start, end) with key.
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[(end - start)];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }

    public ProtocolSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * Non-SSL sockets are returned untouched. For SSL sockets, setEnabledProtocols rejects any
     * name the socket does not support with an IllegalArgumentException, so one unsupported entry
     * fails the whole call.
     */
    public final Socket applyProtocols(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(protocols);
        }
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return applyProtocols(this.delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        return applyProtocols(this.delegate.createSocket(host, port, localAddress, localPort));
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        return applyProtocols(this.delegate.createSocket(address, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return applyProtocols(this.delegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Layers TLS over an already connected socket. autoClose decides whether closing the new
     * socket also closes the underlying one.
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return applyProtocols(this.delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }
}
