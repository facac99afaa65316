// Stand-in for OkGo 3.x's NoneCacheRequestPolicy, written from this app's callers.
package app.net.policy;

import app.net.callback.Callback;
import app.net.model.HttpResponse;
import app.net.request.Request;

/** Delivers the cached reply when there is one; otherwise sends the request. */
public class IfNoneCacheStrategy<T> extends CacheStrategy<T> {

    public IfNoneCacheStrategy(Request<T, ?> request) {
        super(request);
    }

    @Override
    public void execute(HttpResponse<T> cached, Callback<T> callback) {
        if (cached != null) {
            deliverCached(cached, callback);
        } else {
            requestAndStore(callback, null);
        }
    }
}
