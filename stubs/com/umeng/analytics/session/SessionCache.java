// Stand-in for Umeng analytics internals (an analytics service, not rebuilt): the in-memory current session: its id and the record of the
// session before it.
package com.umeng.analytics.session;

import android.content.Context;

import com.umeng.analytics.ui.resources.SessionInfo;

public final class SessionCache {

    private static final SessionCache instance = new SessionCache();

    private String sessionId;
    private SessionInfo sessionInfo;

    public static SessionCache getInstance(Context context) {
        return instance;
    }

    public synchronized void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public synchronized String getSessionId() {
        return sessionId;
    }

    public synchronized void setSessionInfo(SessionInfo sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    public synchronized SessionInfo getSessionInfo() {
        return sessionInfo;
    }
}
