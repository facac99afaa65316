// Stand-in for OkGo 3.x's HttpsUtils.UnSafeHostnameVerifier, written from this app's callers; runs over OkHttp.
package ssl;

import javax.net.ssl.HostnameVerifier;

/** Holds a verifier that accepts every host name, as the app's original client did. */
public final class HostVerifier {

    /** Accepts any host: turns off TLS host-name checking wherever it is installed. */
    public static final HostnameVerifier hostnameVerifier = (hostname, session) -> true;

    private HostVerifier() {
    }
}
