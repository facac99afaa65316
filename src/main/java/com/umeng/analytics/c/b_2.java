package com.umeng.analytics.c;

import com.umeng.analytics.d.i_2;
import com.umeng.analytics.d.t_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class b_2 extends i_2 {
    public static int a = 0;
    public static int b = 1;
    private int i = 0;

    /**
     * The map must be non-null because its size is read. A count below 1 is stored as 1, and a
     * duration is set only when positive.
     */
    public b_2(String name, Map<String, Object> map, long duration, int count) {
        a(name);
        b(System.currentTimeMillis());
        if (map.size() > 0) {
            a(b(map));
        }
        if (count <= 0) {
            count = 1;
        }
        c(count);
        if (duration > 0) {
            a(duration);
        }
    }

    public static a_2 a(String first, String second, Map<String, Object> map) {
        a_2 eventData = new a_2();
        eventData.b = first;
        eventData.c = second;
        eventData.d = (Map) map;
        return eventData;
    }

    /**
     * The map is ignored, so the result is only the two strings joined, e.g. "a" + "b" gives "ab".
     */
    public static String b(String prefix, String suffix, Map<String, Object> map) {
        return prefix + suffix;
    }

    // Converts at most the first 10 parameters; unsupported value types yield an empty entry
    private HashMap<String, t_2> b(Map<String, Object> map) {
        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        HashMap<String, t_2> hashMap = new HashMap();
        // For a HashMap input, iteration order decides which ten parameters are kept. Later ones
        // are silently dropped.
        for (int i = 0; i < 10 && it.hasNext(); i++) {
            Map.Entry entry = (Map.Entry) it.next();
            t_2 eventValue = new t_2();
            Object value = entry.getValue();
            if (value instanceof String) {
                eventValue.b((String) value);
            } else {
                long longValue;
                if (value instanceof Long) {
                    longValue = (Long) value;
                    eventValue.b(longValue);
                } else if (value instanceof Integer) {
                    longValue = (long) ((Integer) value).intValue();
                    eventValue.b(longValue);
                } else if (value instanceof Float) {
                    // The float is truncated toward zero, e.g. 2.9f becomes 2 and -2.9f becomes
                    // -2.
                    longValue = (long) ((Float) value).floatValue();
                    eventValue.b(longValue);
                }
            }
            // The key is stored even when the value is null or of another type, leaving that entry
            // without a value.
            hashMap.put((String) entry.getKey(), eventValue);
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
