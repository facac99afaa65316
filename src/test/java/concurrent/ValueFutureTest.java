/*
 * Tests ValueFuture, a future completed from outside: the first set or setException wins, a later
 * set returns false and leaves the value alone, and get() then returns the value or throws an
 * ExecutionException whose cause is the exception that was set.
 */
package concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class ValueFutureTest {

    @Test
    public void completesOnceFromOutside() throws Exception {
        ValueFuture<String> future = ValueFuture.create();
        assertFalse(future.isDone());
        // Set from another thread, while the timed get waits up to 5 seconds for it.
        new Thread(() -> future.set("v")).start();
        assertEquals("v", future.get(5, TimeUnit.SECONDS));
        assertFalse(future.set("w"));
        assertEquals("v", future.get());

        ValueFuture<String> failed = ValueFuture.create();
        IllegalStateException cause = new IllegalStateException();
        assertTrue(failed.setException(cause));
        try {
            failed.get();
            fail();
        } catch (ExecutionException e) {
            assertSame(cause, e.getCause());
        }
    }
}
