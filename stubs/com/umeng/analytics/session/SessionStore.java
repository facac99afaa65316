// Stand-in for Umeng analytics internals (an analytics service, not rebuilt): the per-session agent list; this stand-in keeps none.
package com.umeng.analytics.session;

import com.umeng.analytics.ui.resources.UserAgentProvider;

import java.util.Collections;
import java.util.List;

public final class SessionStore {

    public static List<UserAgentProvider> load(PreferenceStore store) {
        return Collections.emptyList();
    }
}
