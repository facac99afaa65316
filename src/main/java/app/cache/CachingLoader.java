/*
 * Wraps a request in a Loader whose work is done by a cache handler chosen once, when the loader
 * is built. The constructor stores the request and calls createCache, which maps the request's
 * cache mode to one of five strategy classes. A cache policy set on the request replaces that
 * choice, and the call fails if neither gives a handler. load hands the callback, with the
 * handler's cache entry, to that handler. clone builds a new loader on the same request, which
 * runs createCache again.
 */
package app.cache;

import app.net.policy.CacheFirstStrategy;
import app.net.policy.CacheHandler;
import app.net.policy.CacheStrategy;
import app.net.policy.DefaultCacheStrategy;
import app.net.policy.FallbackCacheStrategy;
import app.net.policy.IfNoneCacheStrategy;
import app.net.policy.NoCacheStrategy;
import app.net.request.Request;
import app.net.callback.Callback;

import com.google.common.base.Preconditions;

public class CachingLoader<T> implements Loader<T> {
    private static short[] encoded = {5713, 5715, 5726, 5726, 5712, 5715, 5713, 5721, 5650, 5647, 5647, 5650, 5724, 5703,
            5726, 5726, 5202, 5197, 5198, 5195, 5185, 5211, 5122, 5151, 5151, 5122, 5196, 5207, 5198, 5198};

    // Strings are stored XOR-encoded in the array above.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    public CacheHandler<T> handler = null;
    public Request<T, ? extends Request> request;

    public CachingLoader(Request<T, ? extends Request> httpRequest) {
        this.request = httpRequest;
        // Must follow the request assignment, since createCache reads this.request; the handler
        // field is still null while it runs.
        this.handler = createCache();
    }

    @Override
    public void load(Callback<T> callback) {
        Preconditions.checkNotNull(callback, decode(0, 16, 5682));
        // The cache entry is loaded afresh on every load call and handed to the handler together
        // with the callback.
        this.handler.execute(this.handler.loadCacheEntry(), callback);
    }

    @Override
    public Loader<T> clone() {
        return new CachingLoader<>(this.request);
    }

    // Picks the handler for the request's cache mode; a policy set on the request takes precedence.
    public final CacheHandler<T> createCache() {
        Request<T, ? extends Request> httpRequest;
        CacheStrategy defaultCache;
        switch (this.request.getCacheMode()) {
            case DEFAULT:
                httpRequest = this.request;
                defaultCache = new DefaultCacheStrategy<>(httpRequest);
                this.handler = defaultCache;
                break;
            case NO_CACHE:
                httpRequest = this.request;
                defaultCache = new NoCacheStrategy<>(httpRequest);
                this.handler = defaultCache;
                break;
            case IF_NONE_CACHE_REQUEST:
                httpRequest = this.request;
                defaultCache = new IfNoneCacheStrategy<>(httpRequest);
                this.handler = defaultCache;
                break;
            case FIRST_CACHE_THEN_REQUEST:
                httpRequest = this.request;
                defaultCache = new CacheFirstStrategy<>(httpRequest);
                this.handler = defaultCache;
                break;
            case REQUEST_FAILED_READ_CACHE:
                httpRequest = this.request;
                defaultCache = new FallbackCacheStrategy<>(httpRequest);
                this.handler = defaultCache;
                break;
            // An unmatched mode leaves handler unchanged, which during construction means null, so
            // only a cache policy on the request can then stop the check below from throwing.
            default:
                break;
        }
        if (this.request.getCachePolicy() != null) {
            this.handler = this.request.getCachePolicy();
        }
        // Throws NullPointerException with a decoded message when neither the mode nor a policy
        // produced a handler.
        Preconditions.checkNotNull(this.handler, decode(16, 30, 5154));
        return this.handler;
    }
}
