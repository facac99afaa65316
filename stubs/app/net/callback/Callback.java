// Stand-in for OkGo 3.x's Callback, written from this app's callers; runs over OkHttp.
package app.net.callback;

import app.net.model.HttpResponse;
import app.net.model.Progress;

/**
 * Receives the result of a request. {@link #convertResponse} runs on OkHttp's worker thread;
 * the other methods are called on the main thread.
 */
public interface Callback<T> {

    void onSuccess(HttpResponse<T> response);

    void onError(HttpResponse<T> response);

    /** Turns the raw reply into the body; runs on the worker thread. Throwing makes it an error. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    void downloadProgress(Progress progress);
}
