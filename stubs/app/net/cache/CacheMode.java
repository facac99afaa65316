// Stand-in for OkGo 3.x's CacheMode, written from this app's callers.
package app.net.cache;

/** How a request uses the reply cache; chosen with Request#cacheMode. */
public enum CacheMode {
    /** Sends the request and keeps the reply. */
    DEFAULT,
    /** Sends the request; the cache takes no part. */
    NO_CACHE,
    /** Sends the request and keeps the reply; when it fails, the cached reply is delivered instead. */
    REQUEST_FAILED_READ_CACHE,
    /** Delivers the cached reply when there is one; otherwise sends the request and keeps the reply. */
    IF_NONE_CACHE_REQUEST,
    /** Delivers the cached reply when there is one, then sends the request and keeps the reply. */
    FIRST_CACHE_THEN_REQUEST
}
