// Stand-in for Umeng analytics internals (an analytics service, not rebuilt): an event record (name, time, parameters, count, duration).
package com.umeng.analytics.d;

import java.util.HashMap;

public class Event {

    public String name;
    public long timestamp;
    public HashMap<String, EventValue> params;
    public int count;
    public long duration;

    public void setName(String name) {
        this.name = name;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setParams(HashMap<String, EventValue> params) {
        this.params = params;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
