package app.cache;

import app.net.callback.Callback;

public interface Loader<T> {
    /**
     * In CachingLoader a null callback is rejected before any handler runs.
     */
    void load(Callback<T> callback);
}
