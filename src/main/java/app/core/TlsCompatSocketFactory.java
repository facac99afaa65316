/*
 * Produces SSL sockets from a context built with the caller's trust manager, then adjusts what
 * each socket may negotiate. A static initializer runs once at class load and probes a socket from
 * the platform default factory. It keeps that socket's supported protocols minus those whose name
 * contains a set substring. Only below API 21, it also merges a fixed preferred cipher-suite list
 * with the suites the socket already enables. Each createSocket overload gets a socket from the
 * delegate and applies these shared lists to it through configureSocket.
 */
package app.core;

import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class TlsCompatSocketFactory extends SSLSocketFactory {
    private static short[] encodedStrings = {5531, 5531, 5508, 5737, 5745, 5742, 5730, 5743, 5742, 5756, 5730, 5738, 5748, 5737, 5749, 5730, 5756, 5752, 5742, 5730, 5647, 5640, 5643, 5730, 5754, 5758, 5744, 5730, 5742, 5749, 5756, 5646, 5637, 5641, 10953, 10961, 10958, 10946, 10959, 10958, 10972, 10946, 10954, 10964, 10953, 10965, 10946, 10972, 10968, 10958, 10946, 10924, 10927, 10917, 10946, 10970, 10974, 10960, 10946, 10958, 10965, 10972, 10927, 10920, 10923, 1761, 1785, 1766, 1770, 1776, 1782, 1777, 1789, 1776, 1770, 1776, 1782, 1777, 1766, 1780, 1770, 1762, 1788, 1761, 1789, 1770, 1780, 1776, 1766, 1770, 1668, 1671, 1677, 1770, 1782, 1783, 1782, 1770, 1766, 1789, 1780, 1671, 1664, 1667, 6640, 6632, 6647, 6651, 6625, 6631, 6624, 6636, 6625, 6651, 6625, 6631, 6624, 6647, 6629, 6651, 6643, 6637, 6640, 6636, 6651, 6629, 6625, 6647, 6651, 6549, 6550, 6556, 6651, 6627, 6631, 6633, 6651, 6647, 6636, 6629, 6550, 6545, 6546, 6226, 6218, 6229, 6233, 6211, 6213, 6210, 6222, 6211, 6233, 6211, 6213, 6210, 6229, 6215, 6233, 6225, 6223, 6226, 6222, 6233, 6215, 6211, 6229, 6233, 6196, 6195, 6192, 6233, 6209, 6213, 6219, 6233, 6229, 6222, 6215, 6197, 6206, 6194, 1096, 1104, 1103, 1091, 1113, 1119, 1112, 1108, 1113, 1091, 1102, 1103, 1117, 1091, 1099, 1109, 1096, 1108, 1091, 1117, 1113, 1103, 1091, 1069, 1070, 1060, 1091, 1119, 1118, 1119, 1091, 1103, 1108, 1117, 1070, 1065, 1066, 10776, 10752, 10783, 10771, 10761, 10767, 10756, 10760, 10761, 10771, 10782, 10783, 10765, 10771, 10779, 10757, 10776, 10756, 10771, 10765, 10761, 10783, 10771, 10877, 10878, 10868, 10771, 10763, 10767, 10753, 10771, 10783, 10756, 10765, 10878, 10873, 10874, 3027, 3019, 3028, 3032, 3029, 3028, 3014, 3032, 3024, 3022, 3027, 3023, 3032, 2996, 3011, 3010, 3028, 3032, 3010, 3011, 3010, 3032, 3012, 3013, 3012, 3032, 3028, 3023, 3014, 11982, 11990, 11977, 11973, 11976, 11977, 11995, 11973, 11981, 11987, 11982, 11986, 11973, 11995, 11999, 11977, 11973, 11947, 11944, 11938, 11973, 11993, 11992, 11993, 11973, 11977, 11986, 11995, 6816, 6840, 6823, 6827, 6822, 6823, 6837, 6827, 6819, 6845, 6816, 6844, 6827, 6837, 6833, 6823, 6827, 6854, 6849, 6850, 6827, 6839, 6838, 6839, 6827, 6823, 6844, 6837, 3013, 3037, 3010, 3022, 3028, 3026, 3029, 3033, 3028, 3022, 3028, 3026, 3029, 3010, 3024, 3022, 3014, 3032, 3013, 3033, 3022, 2978, 3029, 3028, 3010, 3022, 3028, 3029, 3028, 3022, 3026, 3027, 3026, 3022, 3010, 3033, 3024, 3941, 3965, 3938, 3950, 3956, 3954, 3957, 3961, 3956, 3950, 3956, 3954, 3957, 3938, 3952, 3950, 3942, 3960, 3941, 3961, 3950, 3952, 3956, 3938, 3950, 3840, 3843, 3849, 3950, 3954, 3955, 3954, 3950, 3938, 3961, 3952, 4872, 4880, 4879, 4867, 4889, 4895, 4888, 4884, 4889, 4867, 4878, 4879, 4893, 4867, 4875, 4885, 4872, 4884, 4867, 4975, 4888, 4889, 4879, 4867, 4889, 4888, 4889, 4867, 4895, 4894, 4895, 4867, 4879, 4884, 4893, 4516, 4540, 4515, 4527, 4533, 4531, 4532, 4536, 4533, 4527, 4514, 4515, 4529, 4527, 4519, 4537, 4516, 4536, 4527, 4529, 4533, 4515, 4527, 4545, 4546, 4552, 4527, 4531, 4530, 4531, 4527, 4515, 4536, 4529, 5354, 5362, 5357};
    /**
     * Shared by all instances and written only by the static initializer. It stays null if the
     * probe socket is null.
     */
    public static String[] enabledProtocols;
    /**
     * Assigned only below API 21, so on later versions it keeps its default null.
     */
    public static String[] enabledCipherSuites;
    /**
     * Set once by the constructor from the configured context. Each createSocket call starts here.
     */
    public SSLSocketFactory delegate;

    // Each string is the XOR of encodedStrings[start, end) with key.
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[(end - start)];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }

    public TlsCompatSocketFactory(X509TrustManager trustManager) {
        try {
            // The context protocol name is the three characters at indices 483–486, decoded with
            // key 5310.
            SSLContext context = SSLContext.getInstance(decodeString(483, 486, 5310));
            X509TrustManager[] trustManagers = null;
            // A null trust manager leaves the array null, so SSLContext.init falls back to the
            // platform's default trust managers. The null key managers and null random source
            // likewise select the defaults.
            if (trustManager != null) {
                trustManagers = new X509TrustManager[]{trustManager};
            }
            context.init(null, trustManagers, null);
            this.delegate = context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // A GeneralSecurityException from getInstance or init becomes an AssertionError with
            // no message or cause, so construction fails with an Error rather than a checked
            // exception.
            throw new AssertionError();
        }
    }

    static {
        try {
            // The probe socket is never connected; it only serves to read the platform's supported
            // and enabled lists.
            SSLSocket socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket();
            if (socket != null) {
                LinkedList linkedList = new LinkedList();
                for (String protocol : socket.getSupportedProtocols()) {
                    // The name is upper-cased before the check, so the substring matches in any
                    // case. For example, from four supported protocols where one contains it,
                    // three are kept in their original order.
                    if (!protocol.toUpperCase().contains(decodeString(0, 3, 5576))) {
                        linkedList.add(protocol);
                    }
                }
                enabledProtocols = (String[]) linkedList.toArray(new String[linkedList.size()]);
                // Before API 21, add the listed suites the device supports to the enabled ones
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    // Fourteen suite names, each decoded from its own slice of encodedStrings with
                    // its own key.
                    List preferredSuites = Arrays.asList(new String[]{decodeString(3, 34, 5693), decodeString(34, 65, 10909), decodeString(65, 104, 1717), decodeString(104, 143, 6564), decodeString(143, 182, 6150), decodeString(182, 219, 1052), decodeString(219, 256, 10828), decodeString(256, 285, 2951), decodeString(285, 313, 11930), decodeString(313, 341, 6900), decodeString(341, 378, 2961), decodeString(378, 414, 3889), decodeString(414, 449, 4956), decodeString(449, 483, 4592)});
                    List supportedSuites = Arrays.asList(socket.getSupportedCipherSuites());
                    // Keeps only the preferred suites the device supports, then adds every suite
                    // already enabled. With preferred {A, B}, supported {A, C} and enabled {C},
                    // the result is {A, C}. B is dropped because setEnabledCipherSuites rejects
                    // names the socket does not support.
                    HashSet hashSet = new HashSet(preferredSuites);
                    hashSet.retainAll(supportedSuites);
                    hashSet.addAll(new HashSet(Arrays.asList(socket.getEnabledCipherSuites())));
                    // The result is built from a HashSet, so the suite order does not follow the
                    // preferred list above.
                    enabledCipherSuites = (String[]) hashSet.toArray(new String[hashSet.size()]);
                }
            }
        } catch (IOException e) {
            // An IOException from creating the probe socket is rethrown unchecked. Because it is
            // thrown from a static initializer, it surfaces as ExceptionInInitializerError and the
            // class cannot be used.
            throw new RuntimeException(e);
        }
    }

    /**
     * Applies the shared lists to one socket. Protocols are set whenever they were computed;
     * cipher suites are set only below API 21, the same condition under which they were computed.
     */
    public final void configureSocket(SSLSocket sslSocket) {
        String[] protocols = enabledProtocols;
        if (protocols != null) {
            sslSocket.setEnabledProtocols(protocols);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            String[] cipherSuites = enabledCipherSuites;
            if (cipherSuites != null) {
                sslSocket.setEnabledCipherSuites(cipherSuites);
            }
        }
    }

    /**
     * Each overload follows this pattern: the delegate creates the socket, and only an SSLSocket
     * is reconfigured before it is returned. Other sockets pass through unchanged.
     */
    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket createSocket = this.delegate.createSocket(host, port);
        if (createSocket instanceof SSLSocket) {
            configureSocket((SSLSocket) createSocket);
        }
        return createSocket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket createSocket = this.delegate.createSocket(host, port, localAddress, localPort);
        if (createSocket instanceof SSLSocket) {
            configureSocket((SSLSocket) createSocket);
        }
        return createSocket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        Socket createSocket = this.delegate.createSocket(address, port);
        if (createSocket instanceof SSLSocket) {
            configureSocket((SSLSocket) createSocket);
        }
        return createSocket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket createSocket = this.delegate.createSocket(address, port, localAddress, localPort);
        if (createSocket instanceof SSLSocket) {
            configureSocket((SSLSocket) createSocket);
        }
        return createSocket;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Wraps an existing connected socket with TLS. autoClose says whether closing the result
        // also closes that socket.
        Socket createSocket = this.delegate.createSocket(socket, host, port, autoClose);
        if (createSocket instanceof SSLSocket) {
            configureSocket((SSLSocket) createSocket);
        }
        return createSocket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Both cipher-suite queries return the same shared static array, not the delegate's lists.
        return enabledCipherSuites;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return enabledCipherSuites;
    }
}
