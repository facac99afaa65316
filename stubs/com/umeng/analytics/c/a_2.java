// Stand-in for Umeng analytics internals (an analytics service, not rebuilt): an event's id, label and attribute map.
package com.umeng.analytics.c;

import java.util.Map;

public class a_2 {

    public String b;
    public String c;
    public Map<String, Object> d;
}
