// Stand-in for Umeng analytics internals (an analytics service, not rebuilt): a finished span (name, elapsed ms).
package com.umeng.analytics.b;

public class p_2 {

    public final String a;
    public final long b;

    public p_2(String a, long b) {
        this.a = a;
        this.b = b;
    }
}
