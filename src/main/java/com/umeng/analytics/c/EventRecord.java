/*
 * Builds an analytics event from a name, a parameter map, a duration and a count, stamping it with
 * the current time in ms when constructed. toParams turns map values into EventValue entries, and
 * newEventData packs an id, label and attributes into an EventData.
 */
package com.umeng.analytics.c;

import com.umeng.analytics.d.Event;
import com.umeng.analytics.d.EventValue;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EventRecord extends Event {
    public static int a = 0;
    public static int b = 1;
    private int i = 0;

    public EventRecord(String name, Map<String, Object> map, long duration, int count) {
        setName(name);
        setTimestamp(System.currentTimeMillis());
        // map must not be null; an empty map leaves params unset.
        if (map.size() > 0) {
            setParams(toParams(map));
        }
        // A count of zero or below becomes 1, so every event counts at least once.
        if (count <= 0) {
            count = 1;
        }
        setCount(count);
        // A duration of zero or less is not set.
        if (duration > 0) {
            setDuration(duration);
        }
    }

    public static EventData newEventData(String id, String label, Map<String, Object> attributes) {
        EventData eventData = new EventData();
        eventData.id = id;
        eventData.label = label;
        eventData.attributes = attributes;
        return eventData;
    }

    public static String join(String prefix, String suffix, Map<String, Object> map) {
        return prefix + suffix;
    }

    // Converts at most the first 10 parameters; unsupported value types yield an empty entry
    private HashMap<String, EventValue> toParams(Map<String, Object> map) {
        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        HashMap<String, EventValue> hashMap = new HashMap();
        // Which ten entries are kept depends on the map's iteration order.
        for (int i = 0; i < 10 && it.hasNext(); i++) {
            Map.Entry<String, Object> entry = it.next();
            EventValue eventValue = new EventValue();
            Object value = entry.getValue();
            if (value instanceof String) {
                eventValue.setText((String) value);
            } else {
                long longValue;
                if (value instanceof Long) {
                    longValue = (Long) value;
                    eventValue.setNumber(longValue);
                } else if (value instanceof Integer) {
                    longValue = (long) ((Integer) value).intValue();
                    eventValue.setNumber(longValue);
                } else if (value instanceof Float) {
                    // Float values are truncated toward zero: 3.9f becomes 3 and -2.7f becomes -2.
                    longValue = (long) ((Float) value).floatValue();
                    eventValue.setNumber(longValue);
                }
            }
            hashMap.put(entry.getKey(), eventValue);
        }
        return hashMap;
    }

    public int a() {
        return this.i;
    }

    public void a(int i) {
        this.i = i;
    }
}
