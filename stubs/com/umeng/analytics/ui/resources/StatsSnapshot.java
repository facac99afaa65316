// Stand-in for Umeng analytics internals (an analytics service, not rebuilt): saved session and event counters.
package com.umeng.analytics.ui.resources;

public class StatsSnapshot {

    public int eventCount;
    public int duration;
    public int sessionCount;

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSessionCount(int sessionCount) {
        this.sessionCount = sessionCount;
    }
}
