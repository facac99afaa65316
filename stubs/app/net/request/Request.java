// Stand-in for OkGo 3.x's Request, written from this app's callers; runs over OkHttp.
package app.net.request;

import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import agent.UserAgentHolder;
import app.net.HttpClient;
import app.net.cache.CacheMode;
import app.net.callback.Callback;
import app.net.model.HttpResponse;
import app.net.model.RequestParams;
import app.net.policy.CacheHandler;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Base of the request builders. Setters return this same object typed as the subclass.
 * {@link #execute} is asynchronous: it runs the call on OkHttp's worker threads and posts the
 * callback methods to the main thread.
 */
public abstract class Request<T, R extends Request<T, R>> {

    private static final String USER_AGENT = "User-Agent";

    protected final String url;
    protected final RequestParams params = new RequestParams();
    private final Headers.Builder headers = new Headers.Builder();
    private Object tag;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private CacheHandler<T> cachePolicy;

    protected Request(String url) {
        this.url = resolve(url);
    }

    /**
     * An address without a scheme (the app's server prefix is not configured) is resolved against the
     * system property app.net.baseUrl when it is set: tests and the start command point it at this machine.
     */
    private static String resolve(String url) {
        String base = System.getProperty("app.net.baseUrl");
        if (url == null || base == null || url.contains("://")) {
            return url;
        }
        HttpUrl resolved = HttpUrl.get(base).resolve(url);
        return resolved == null ? url : resolved.toString();
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    /** Attaches a tag to the OkHttp request (okhttp3.Request#tag()). */
    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /** Sets a header, replacing an earlier one of the same name; null names or values are ignored. */
    public R headers(String name, String value) {
        if (name != null && value != null) {
            headers.removeAll(name);
            headers.addUnsafeNonAscii(name, value);
        }
        return self();
    }

    /** Merges the given parameters in; keys already present take the new values. */
    public R params(RequestParams params) {
        this.params.put(params);
        return self();
    }

    /** See {@link RequestParams#put(String, String, boolean...)}: replaces unless {@code false} is passed. */
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return self();
    }

    public R params(String key, File file) {
        params.put(key, file);
        return self();
    }

    /** How a cache-aware caller (app.cache.CachingLoader) uses the reply cache; NO_CACHE unless set. */
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return self();
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    /** A cache policy of the caller's own; it replaces the one the cache mode picks. */
    public R cachePolicy(CacheHandler<T> cachePolicy) {
        this.cachePolicy = cachePolicy;
        return self();
    }

    public CacheHandler<T> getCachePolicy() {
        return cachePolicy;
    }

    /** Key of this request's cached reply: the URL with its parameters. */
    public String getCacheKey() {
        return url + params.getUrlParams();
    }

    /** URL, method and body of the call; headers and tag are added by the base class. */
    protected abstract okhttp3.Request.Builder newRequestBuilder();

    private okhttp3.Request buildRequest() {
        Headers.Builder allHeaders = headers.build().newBuilder();
        String userAgent = UserAgentHolder.getUserAgent();
        if (userAgent != null && !userAgent.isEmpty() && allHeaders.get(USER_AGENT) == null) {
            allHeaders.addUnsafeNonAscii(USER_AGENT, userAgent);
        }
        okhttp3.Request.Builder builder = newRequestBuilder().headers(allHeaders.build());
        if (tag != null) {
            builder.tag(tag);
        }
        return builder.build();
    }

    /**
     * Sends the request asynchronously. {@code callback.convertResponse} runs on the worker thread;
     * onSuccess, onError and downloadProgress are posted to the main thread. A failed connection,
     * a 404 or a 5xx reply, or a throwing convertResponse, ends in onError.
     */
    public void execute(Callback<? extends T> callback) {
        // Unlike OkGo, whose execute goes through the cache mode's policy, this always sends the
        // request and never reads or fills the cache.
        enqueue(Objects.requireNonNull(callback, "callback"));
    }

    private <U> void enqueue(Callback<U> callback) {
        Handler main = HttpClient.getInstance().getDelivery();
        okhttp3.Request request;
        try {
            request = buildRequest();
        } catch (RuntimeException e) {
            postError(main, callback, -1, e);
            return;
        }
        HttpClient.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(main, callback, -1, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                try {
                    if (code == 404 || code >= 500) {
                        postError(main, callback, code,
                                new IOException("HTTP " + code + " " + response.message() + " for " + request.url()));
                        return;
                    }
                    U body = callback.convertResponse(response);
                    main.post(() -> callback.onSuccess(new HttpResponse<>(body, code)));
                } catch (Throwable t) {
                    postError(main, callback, code, t);
                } finally {
                    ResponseBody body = response.body();
                    if (body != null) {
                        body.close();
                    }
                }
            }
        });
    }

    private static <U> void postError(Handler main, Callback<U> callback, int code, Throwable error) {
        main.post(() -> callback.onError(HttpResponse.error(code, error)));
    }
}
