// Stand-in for OkGo 3.x's user-agent setting, written from this app's callers; runs over OkHttp.
package agent;

/** The User-Agent that app.net requests send when they were not given one. */
public final class UserAgentHolder {

    private static volatile String userAgent;

    private UserAgentHolder() {
    }

    public static void setUserAgent(String ua) {
        userAgent = ua;
    }

    public static String getUserAgent() {
        return userAgent;
    }
}
