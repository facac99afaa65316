/*
 * Runs a loader with a callback and returns a result typed R.
 */
package app.cache;

import app.net.callback.Callback;

public interface CallRunner<T, R> {
    R execute(Loader<T> loader, Callback callback);
}
