// Stand-in for OkGo 3.x's NoCachePolicy, written from this app's callers.
package app.net.policy;

import app.net.callback.Callback;
import app.net.model.HttpResponse;
import app.net.request.Request;

/** Sends the request; the cache takes no part. */
public class NoCacheStrategy<T> extends CacheStrategy<T> {

    public NoCacheStrategy(Request<T, ?> request) {
        super(request);
    }

    @Override
    public void execute(HttpResponse<T> cached, Callback<T> callback) {
        request.execute(callback);
    }
}
