package app.iter;

import com.google.common.base.Preconditions;

import java.util.Iterator;

/**
 * Class containing utility methods for creating array
 * iterator instances.
 */
public final class ArrayIterators {

    private static short encodedChars[] = { 4782,4797,4797,4782,4790 };

    /**
     * XORs each encodedChars entry in [startPosition, endPosition) with key; (0, 5) spans the
     * whole five-entry table.
     */
    private static String decryptString (int startPosition, int endPosition, int key) {
        char decryptedChars[] = new char[endPosition - startPosition];
        for (int characterIndex = 0; characterIndex < (endPosition - startPosition); characterIndex++) {
            decryptedChars[characterIndex] = (char)(encodedChars[startPosition + characterIndex] ^ key);
        }
        return new String(decryptedChars);
    }

    /**
     * Creates a new iterator instance from the
     * given array. */
    public static final <T> Iterator<T> iteratorOf (T[] items) {
        // Checked here as well as in the ArrayIterator constructor.
        Preconditions.checkNotNull(items,decryptString(0,5,4815));
        return new ArrayIterator<T>(items);
    }
}
