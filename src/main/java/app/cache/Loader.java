package app.cache;

import app.net.callback.Callback;

public interface Loader<T> {
    /**
     * In CachingLoader a null response is rejected before any handler runs.
     */
    void load(Callback<T> response);
}
