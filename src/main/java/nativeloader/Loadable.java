/*
 * Declares a single operation that makes sure something is loaded, failing with a WrappedException
 * when it cannot be.
 */
package nativeloader;

import app.errors.WrappedException;

public interface Loadable {
    void ensureLoaded() throws WrappedException;

}
