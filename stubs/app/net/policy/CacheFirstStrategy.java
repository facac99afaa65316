// Stand-in for OkGo 3.x's FirstCacheRequestPolicy, written from this app's callers.
package app.net.policy;

import app.net.callback.Callback;
import app.net.model.HttpResponse;
import app.net.request.Request;

/** Delivers the cached reply when there is one, then sends the request. */
public class CacheFirstStrategy<T> extends CacheStrategy<T> {

    public CacheFirstStrategy(Request<T, ?> request) {
        super(request);
    }

    @Override
    public void execute(HttpResponse<T> cached, Callback<T> callback) {
        if (cached != null) {
            deliverCached(cached, callback);
        }
        requestAndStore(callback, null);
    }
}
