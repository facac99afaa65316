// Stand-in for OkGo 3.x's BaseCachePolicy, written from this app's callers; replies are kept in memory.
package app.net.policy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.net.HttpClient;
import app.net.callback.Callback;
import app.net.model.HttpResponse;
import app.net.model.Progress;
import app.net.request.Request;

/** Keeps successful replies per cache key for the life of the process. */
public abstract class CacheStrategy<T> implements CacheHandler<T> {

    private static final Map<String, HttpResponse<?>> CACHE = new ConcurrentHashMap<>();

    protected final Request<T, ?> request;

    protected CacheStrategy(Request<T, ?> request) {
        this.request = request;
    }

    @Override
    @SuppressWarnings("unchecked")
    public HttpResponse<T> loadCacheEntry() {
        return (HttpResponse<T>) CACHE.get(request.getCacheKey());
    }

    /** Hands the cached reply to onSuccess on the main thread. */
    protected void deliverCached(HttpResponse<T> cached, Callback<T> callback) {
        // OkGo hands a cached reply, and also the fallback after a failed request, to
        // onCacheSuccess; this stub uses onSuccess.
        HttpClient.getInstance().getDelivery().post(() -> callback.onSuccess(cached));
    }

    /** Sends the request and keeps a successful reply; on failure {@code fallback}, when not null, replaces the error. */
    protected void requestAndStore(Callback<T> callback, HttpResponse<T> fallback) {
        String key = request.getCacheKey();
        request.execute(new Callback<T>() {
            @Override
            public void onSuccess(HttpResponse<T> response) {
                CACHE.put(key, response);
                callback.onSuccess(response);
            }

            @Override
            public void onError(HttpResponse<T> response) {
                if (fallback != null) {
                    callback.onSuccess(fallback);
                } else {
                    callback.onError(response);
                }
            }

            @Override
            public T convertResponse(okhttp3.Response response) throws Throwable {
                return callback.convertResponse(response);
            }

            @Override
            public void downloadProgress(Progress progress) {
                callback.downloadProgress(progress);
            }
        });
    }
}
