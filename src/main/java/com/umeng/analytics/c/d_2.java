package com.umeng.analytics.c;

import com.umeng.analytics.d.s_2;

import org.json.JSONArray;
import org.json.JSONException;

public class d_2 extends s_2 {
    public d_2() {
    }

    public d_2(String str) throws JSONException {
        a(new JSONArray(str));
    }

    public d_2(JSONArray array) throws JSONException {
        a(array);
    }

    /**
     * Index 0 is read as the name and index 1 as an int widened to long. Either read throws if the
     * array is too short or the types do not match.
     */
    private void a(JSONArray array) throws JSONException {
        a(array.getString(0));
        a((long) array.getInt(1));
    }
}
