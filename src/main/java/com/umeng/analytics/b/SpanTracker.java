/*
 * Measures named time spans and stores them in preferences. start records the current time under a
 * name, end removes it and queues the name with its elapsed milliseconds, and endLatest ends
 * whichever open name started last. save appends the queued spans to a string already in the
 * PreferenceStore and clears the queue, while load reads a stored string back, splits it and
 * parses each piece into a NamedValue. Each of the two collections is guarded by its own lock, and
 * no method holds both at once.
 */
package com.umeng.analytics.b;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.c.JsonNamedValue;
import com.umeng.analytics.d.NamedValue;
import com.umeng.analytics.session.PreferenceStore;
import com.umeng.common.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Times named spans: startTimes maps open names to start times (ms), finishedSpans holds finished
 * (name, elapsed) spans waiting to be saved.
 */
public class SpanTracker {
    private static short[] $ = {2897, 2899, 2884, 2905, 2886, 2905, 2884, 2905, 2901, 2883, 6850, 2200, 2202, 2189, 2192, 2191, 2192, 2189, 2192, 2204, 2186, 6120, 2528, 2457, 2462, 2504, 2457, 2455, 2462, 2527, 2534, 5395, 3720, 3722, 3741, 3712, 3743, 3712, 3741, 3712, 3724, 3738, 7779, 7777, 7798, 7787, 7796, 7787, 7798, 7787, 7783, 7793, 1842, 1808, 1821, 1820, 1811, 1814, 1820, 1812, 1854, 1816, 1818, 1809, 1803, 454, 474, 467, 471, 453, 467, 406, 469, 471, 474, 474, 406, 401, 473, 472, 486, 471, 465, 467, 485, 450, 471, 452, 450, 414, 403, 453, 415, 401, 406, 468, 467, 464, 473, 452, 467, 406, 473, 472, 486, 471, 465, 467, 499, 472, 466, 9975, 9973, 9954, 9983, 9952, 9983, 9954, 9983, 9971, 9957};
    /**
     * Open spans, from name to start time in ms; starting a name again overwrites its earlier
     * start.
     */
    private final Map<String, Long> startTimes = new HashMap();
    /**
     * Spans ended but not yet saved; save empties it.
     */
    private final ArrayList<Span> finishedSpans = new ArrayList();
    private static String a = $(111, 121, 9878);

    // XOR-decodes the table slice [start, end) with the given key
    private static String $(int start, int end, int key) {
        char[] chars = new char[(end - start)];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) ($[start + index] ^ key);
        }
        return new String(chars);
    }

    public static List<NamedValue> load(PreferenceStore preferenceStore) {
        String string = preferenceStore.getString($(0, 10, 2864), "");
        // An empty or missing value returns null rather than an empty list.
        if ("".equals(string)) {
            return null;
        }
        List<NamedValue> arrayList = new ArrayList();
        try {
            // String.split treats the one-character separator as a regular expression.
            String[] split = string.split($(10, 11, 6905));
            for (int i = 0; i < split.length; i++) {
                String str = split[i];
                if (!TextUtils.isEmpty(str)) {
                    // Each piece must be a JSON array (name, integer), or JsonNamedValue throws and
                    // the loop ends.
                    arrayList.add(new JsonNamedValue(str));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A parse failure keeps the pieces added before it; a result with no entries comes back as
        // null, so callers must check for null.
        return arrayList.size() > 0 ? arrayList : null;
    }

    // Ends the entry with the most recent start time
    public void endLatest() {
        String name = null;
        long maxStart;
        synchronized (this.startTimes) {
            // Starting at 0, only a start time above zero can be chosen, and with no open spans
            // name stays null and nothing ends. Example: with a at 100 and b at 250, b ends. On
            // ties the first entry in map order wins, since only a strictly larger time replaces
            // it.
            maxStart = 0;
            for (Map.Entry<String, Long> entry : this.startTimes.entrySet()) {
                if (((Long) entry.getValue()).longValue() > maxStart) {
                    maxStart = ((Long) entry.getValue()).longValue();
                    name = (String) entry.getKey();
                }
            }
        }
        if (name != null) {
            // end takes the lock again, so another thread may end the same name in between; end
            // then finds no start time and logs an error.
            end(name);
        }
    }

    public void save(Context context) {
        PreferenceStore instance = PreferenceStore.getInstance(context);
        PreferenceStore.PrefsEditor edit = instance.edit();
        // finishedSpans is locked during the preference read, so spans added meanwhile wait for the
        // next save.
        synchronized (this.finishedSpans) {
            if (this.finishedSpans.size() > 0) {
                StringBuilder stringBuilder;
                String string = instance.getString($(11, 21, 2297), "");
                // When a stored value exists, a separator goes between it and the new spans so
                // they join that list.
                if (TextUtils.isEmpty(string)) {
                    stringBuilder = new StringBuilder();
                } else {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(string);
                    stringBuilder.append($(21, 22, 6099));
                }
                Iterator it = this.finishedSpans.iterator();
                while (it.hasNext()) {
                    Span sessionSpan = (Span) it.next();
                    // Each span is formatted from its name and elapsed time and followed by a
                    // separator.
                    stringBuilder.append(String.format($(22, 31, 2491), new Object[]{sessionSpan.name, Long.valueOf(sessionSpan.elapsed)}));
                    stringBuilder.append($(31, 32, 5416));
                }
                this.finishedSpans.clear();
                // Drops the last span's separator. At least one exists because finishedSpans was
                // non-empty.
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                // Both the removal and the new string take effect only when commit runs below.
                edit.remove($(32, 42, 3817));
                edit.putString($(42, 52, 7682), stringBuilder.toString());
            }
        }
        // commit runs even when nothing was queued, and then writes no changes.
        edit.commit();
    }

    public void start(String name) {
        // Null or empty names are ignored.
        if (!TextUtils.isEmpty(name)) {
            synchronized (this.startTimes) {
                this.startTimes.put(name, Long.valueOf(System.currentTimeMillis()));
            }
        }
    }

    public void end(String name) {
        if (!TextUtils.isEmpty(name)) {
            Long startTime;
            synchronized (this.startTimes) {
                startTime = (Long) this.startTimes.remove(name);
            }
            // A name never started or already ended logs an error and queues nothing.
            if (startTime == null) {
                Log.e($(52, 65, 1919), String.format($(65, 111, 438), new Object[]{name}));
                return;
            }
            // Example: a start at 10,000 ms and an end at 12,500 ms give an elapsed time of 2,500.
            long elapsed = System.currentTimeMillis() - startTime.longValue();
            synchronized (this.finishedSpans) {
                this.finishedSpans.add(new Span(name, elapsed));
            }
        }
    }
}
