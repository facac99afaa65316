package app.cache;

import response.Response;

public interface Loader<T> {
    /**
     * In CachingLoader a null response is rejected before any handler runs.
     */
    void load(Response<T> response);
}
