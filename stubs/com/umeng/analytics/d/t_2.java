// Stand-in for Umeng analytics internals (an analytics service, not rebuilt): an event parameter value, text or number.
package com.umeng.analytics.d;

public class t_2 {

    public String text;
    public long number;

    public void b(String text) {
        this.text = text;
    }

    public void b(long number) {
        this.number = number;
    }
}
