// Stand-in for Umeng analytics internals (an analytics service, not rebuilt): a (name, value) record.
package com.umeng.analytics.d;

public class s_2 {

    public String name;
    public long value;

    public void a(String name) {
        this.name = name;
    }

    public void a(long value) {
        this.value = value;
    }
}
