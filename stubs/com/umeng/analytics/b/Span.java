// Stand-in for Umeng analytics internals (an analytics service, not rebuilt): a finished span (name, elapsed ms).
package com.umeng.analytics.b;

public class Span {

    public final String name;
    public final long elapsed;

    public Span(String name, long elapsed) {
        this.name = name;
        this.elapsed = elapsed;
    }
}
