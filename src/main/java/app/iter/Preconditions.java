package app.iter;

public final class Preconditions {

    /**
     * Throws NullPointerException with the given message when the reference is null.
     */
    public static void checkNotNull(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
    }
}
