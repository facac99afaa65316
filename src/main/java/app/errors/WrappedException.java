package app.errors;

/**
 * An exception that carries another {@link Throwable} as its cause.
 */
public class WrappedException extends Exception {
    /**
     * Passing e to super makes it the cause, with its toString as message.
     */
    public WrappedException(Throwable e) {
        super(e);
    }
}
