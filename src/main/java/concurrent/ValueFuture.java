/*
 * Builds a future that the caller completes by hand. create() returns an incomplete instance, and
 * the public set or setException completes it, with null allowed as a value. Only the first
 * completion counts; later calls return false.
 */
package concurrent;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class ValueFuture<V> extends AbstractFuture<V> {

    public static <V> ValueFuture<V> create() {
        return new ValueFuture<>();
    }

    @Override
    @CanIgnoreReturnValue
    public boolean set(@NullableDecl V value) {
        return super.set(value);
    }

    @Override
    @CanIgnoreReturnValue
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }
}
