// Stand-in for Umeng analytics internals (an analytics service, not rebuilt): an event's id, label and attribute map.
package com.umeng.analytics.c;

import java.util.Map;

public class EventData {

    public String id;
    public String label;
    public Map<String, Object> attributes;
}
