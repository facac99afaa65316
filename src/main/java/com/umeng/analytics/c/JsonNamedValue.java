/*
 * Builds a NamedValue from a two-element JSON array, with the name at index 0 and an int value at
 * index 1; e.g. ["click",3] sets name click and value 3. A missing element or a non-numeric value
 * throws JSONException.
 */
package com.umeng.analytics.c;

import com.umeng.analytics.d.NamedValue;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonNamedValue extends NamedValue {
    public JsonNamedValue() {
    }

    public JsonNamedValue(String json) throws JSONException {
        parse(new JSONArray(json));
    }

    public JsonNamedValue(JSONArray array) throws JSONException {
        parse(array);
    }

    private void parse(JSONArray array) throws JSONException {
        setName(array.getString(0));
        setValue(array.getInt(1));
    }
}
