/*
 * Names a Future subtype that adds no methods of its own.
 */
package concurrent;

import java.util.concurrent.Future;

public interface ResultFuture<V> extends Future<V> {

}
