// Stand-in for Umeng analytics internals (an analytics service, not rebuilt): an event parameter value, text or number.
package com.umeng.analytics.d;

public class EventValue {

    public String text;
    public long number;

    public void setText(String text) {
        this.text = text;
    }

    public void setNumber(long number) {
        this.number = number;
    }
}
