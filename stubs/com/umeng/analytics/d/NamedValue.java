// Stand-in for Umeng analytics internals (an analytics service, not rebuilt): a (name, value) record.
package com.umeng.analytics.d;

public class NamedValue {

    public String name;
    public long value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
