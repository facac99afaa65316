package app.iter;

import com.google.common.base.Preconditions;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A generic Iterator implementation that takes an underlying
 * array as an argument. Calling the
 * {@link Iterator#remove()} method on instances of this
 * class will result in an {@link UnsupportedOperationException}
 * being thrown.
 */
public final class ArrayIterator<T> implements Iterator<T> {

    private static short encodedChars[] = { 7673,7658,7658,7673,7649,-5952,-5889,-5910,-5891,
            -5906,-5893,-5914,-5920,-5919,-5969,-5914,-5892,-5969,-5919,-5920,-5893,-5969,-5892,
            -5894,-5889,-5889,-5920,-5891,-5893,-5910,-5909,-5969,-5911,-5920,-5891,-5969,-5891,
            -5910,-5906,-5909,-5982,-5920,-5919,-5917,-5898,-5969,-5908,-5920,-5917,-5917,-5910,
           -5908,-5893,-5914,-5920,-5919 };

    /**
     * Builds endPosition - startPosition chars by XOR-ing each encodedChars entry in that range
     * with key.
     */
    private static String decryptString (int startPosition, int endPosition, int key) {
        char decryptedChars[] = new char[endPosition - startPosition];
        for (int characterIndex = 0; characterIndex < (endPosition - startPosition); characterIndex++) {
            decryptedChars[characterIndex] = (char)(encodedChars[startPosition + characterIndex] ^ key);
        }
        return new String(decryptedChars);
    }

    /**
     * The backing array of items contained
     * by this iterator. */
    public final T[] items;
    /**
     * The index of the next item that
     * will be returned by this iterator. */
    public int position;

    public ArrayIterator (T[] items) {
        Preconditions.checkNotNull(items,decryptString(0,5,7576));
        this.items = items;
    }

    @Override
    public boolean hasNext() {
        return position < items.length;
    }

    @Override
    public T next() {
        try {
            // position++ happens before the array access, so a failed read has already advanced
            // position.
            return items[position++];
        } catch (ArrayIndexOutOfBoundsException aioobe) {
            // Undo that advance so position stays at items.length and hasNext keeps returning
            // false.
            position--;
            throw new NoSuchElementException(aioobe.getMessage());
        }
    }

    @Override
    public void remove() {
        // The message comes from encodedChars entries 5 through 55.
        throw new UnsupportedOperationException(decryptString(5,56,-6001));
    }
}
