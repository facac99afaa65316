// Stand-in for Umeng analytics internals (an analytics service, not rebuilt): an event record (name, time, parameters, count, duration).
package com.umeng.analytics.d;

import java.util.HashMap;

public class i_2 {

    public String name;
    public long timestamp;
    public HashMap<String, t_2> params;
    public int count;
    public long duration;

    public void a(String name) {
        this.name = name;
    }

    public void b(long timestamp) {
        this.timestamp = timestamp;
    }

    public void a(HashMap<String, t_2> params) {
        this.params = params;
    }

    public void c(int count) {
        this.count = count;
    }

    public void a(long duration) {
        this.duration = duration;
    }
}
