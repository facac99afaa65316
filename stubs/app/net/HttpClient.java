// Stand-in for OkGo 3.x's OkGo, written from this app's callers; runs over OkHttp.
package app.net;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import app.net.request.GetRequest;
import app.net.request.PostRequest;
import okhttp3.OkHttpClient;

/** Process-wide entry point: holds the OkHttpClient and the main-thread Handler callbacks go through. */
public final class HttpClient {

    private static final HttpClient INSTANCE = new HttpClient();

    private Application application;
    private OkHttpClient okHttpClient;
    private Handler delivery;

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public HttpClient init(Application app) {
        this.application = app;
        return this;
    }

    public Application getApplication() {
        return application;
    }

    public synchronized HttpClient setOkHttpClient(OkHttpClient client) {
        this.okHttpClient = client;
        return this;
    }

    /** The client set with {@link #setOkHttpClient}, or a default one made on first use. */
    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    /** Handler on the main looper; every callback method is posted through it. */
    public synchronized Handler getDelivery() {
        if (delivery == null) {
            delivery = new Handler(Looper.getMainLooper());
        }
        return delivery;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
