// Stand-in for OkGo 3.x's RequestFailedCachePolicy, written from this app's callers.
package app.net.policy;

import app.net.callback.Callback;
import app.net.model.HttpResponse;
import app.net.request.Request;

/** Sends the request; when it fails, the cached reply is delivered instead. */
public class FallbackCacheStrategy<T> extends CacheStrategy<T> {

    public FallbackCacheStrategy(Request<T, ?> request) {
        super(request);
    }

    @Override
    public void execute(HttpResponse<T> cached, Callback<T> callback) {
        requestAndStore(callback, cached);
    }
}
