// Stand-in for OkGo 3.x's CachePolicy, written from this app's callers.
package app.net.policy;

import app.net.callback.Callback;
import app.net.model.HttpResponse;

/** Runs a request under one cache mode. */
public interface CacheHandler<T> {

    /** The reply kept for this request, or null. */
    HttpResponse<T> loadCacheEntry();

    /** Delivers {@code cached} and/or sends the request, as the mode says. */
    void execute(HttpResponse<T> cached, Callback<T> callback);
}
