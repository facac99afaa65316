package collections;

/**
 * Index range checks for list and array copies.
 */
public final class ListIndexes {

    /**
     * A single shared instance; callers go through ListIndexes.Companion.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {

        // start..end (end exclusive) must lie inside 0..size and start must not pass end.
        public void checkRange(int start, int end, int size) {
            // end equal to size is allowed since end is exclusive: 0..3 on size 3 passes.
            if (start < 0 || end > size) {
                throw new IndexOutOfBoundsException("startIndex: " + start + ", endIndex: " + end + ", size: " + size);
            }
            // Bounds are checked first, so a range that is both out of bounds and reversed gets
            // IndexOutOfBoundsException.
            if (start > end) {
                throw new IllegalArgumentException("startIndex: " + start + " > endIndex: " + end);
            }
        }
    }
}
