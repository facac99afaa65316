// Stand-in for OkGo 3.x's DefaultCachePolicy, written from this app's callers.
package app.net.policy;

import app.net.callback.Callback;
import app.net.model.HttpResponse;
import app.net.request.Request;

/** Sends the request and keeps the reply. */
public class DefaultCacheStrategy<T> extends CacheStrategy<T> {

    public DefaultCacheStrategy(Request<T, ?> request) {
        super(request);
    }

    @Override
    public void execute(HttpResponse<T> cached, Callback<T> callback) {
        requestAndStore(callback, null);
    }
}
