/*
 * Tests a read-only iterator over an array: elements come in index order, next past the end throws
 * NoSuchElementException without changing hasNext, remove is unsupported, and a null array is
 * rejected when the iterator is created.
 */
package app.iter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ArrayIteratorsTest {

    @Test
    public void iteratesReadOnly() {
        Iterator<String> it = ArrayIterators.iteratorOf(new String[]{"a", "b"});
        assertEquals("a", it.next());
        assertEquals("b", it.next());
        assertFalse(it.hasNext());
        try {
            it.next();
            fail();
        } catch (NoSuchElementException expected) {
        }
        // A failed next leaves the iterator exhausted rather than moving its position.
        assertFalse(it.hasNext());
        try {
            it.remove();
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        try {
            // Null fails at creation, not at the first call to next.
            ArrayIterators.iteratorOf(null);
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
