// Stand-in for OkGo 3.x's AbsCallback, written from this app's callers; runs over OkHttp.
package app.net.callback;

import app.net.model.HttpResponse;
import app.net.model.Progress;

/** Callback with no-op error and progress handlers. */
public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public abstract void onSuccess(HttpResponse<T> response);

    @Override
    public void onError(HttpResponse<T> response) {
    }

    @Override
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    @Override
    public void downloadProgress(Progress progress) {
    }
}
