package concurrent;

import com.google.common.util.concurrent.AbstractFuture;

/**
 * Bases for futures completed from outside.
 */
public final class BaseFuture {

    /**
     * Guava's AbstractFuture: set and setException complete it, get waits for the result.
     */
    public abstract static class Completable<V> extends AbstractFuture<V> {
    }
}
