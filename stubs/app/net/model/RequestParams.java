// Stand-in for OkGo 3.x's HttpParams, written from this app's callers; runs over OkHttp.
package app.net.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** String parameters and file parameters of a request, each kept in insertion order. */
public class RequestParams {

    private final LinkedHashMap<String, List<String>> urlParams = new LinkedHashMap<>();
    private final LinkedHashMap<String, List<File>> fileParams = new LinkedHashMap<>();

    /**
     * Stores a string parameter. With no flag, or {@code true}, it replaces the values already
     * under {@code key}; with {@code false} it is added after them. Null keys or values are ignored.
     */
    public void put(String key, String value, boolean... isReplace) {
        if (key == null || value == null) {
            return;
        }
        boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
        List<String> values = urlParams.get(key);
        if (values == null || replace) {
            values = new ArrayList<>();
            urlParams.put(key, values);
        }
        values.add(value);
    }

    /** Adds a file parameter under {@code key} (several files may share a key). Nulls are ignored. */
    public void put(String key, File file) {
        if (key == null || file == null) {
            return;
        }
        fileParams.computeIfAbsent(key, k -> new ArrayList<>()).add(file);
    }

    /** Copies every key of {@code other} into this one; a key present in both takes other's values. */
    public void put(RequestParams other) {
        if (other == null) {
            return;
        }
        for (Map.Entry<String, List<String>> e : other.urlParams.entrySet()) {
            urlParams.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        for (Map.Entry<String, List<File>> e : other.fileParams.entrySet()) {
            fileParams.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
    }

    /** The live map of string parameters. */
    public LinkedHashMap<String, List<String>> getUrlParams() {
        return urlParams;
    }

    /** The live map of file parameters. */
    public LinkedHashMap<String, List<File>> getFileParams() {
        return fileParams;
    }

    public boolean hasFiles() {
        for (List<File> files : fileParams.values()) {
            if (!files.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "RequestParams{urlParams=" + urlParams + ", fileParams=" + fileParams + "}";
    }
}
