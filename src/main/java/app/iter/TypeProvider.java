package app.iter;

/**
 * Something that can supply a {@link Class} instance. */
public interface TypeProvider {
    /**
     * Returns a {@link Class} instance. */
    Class<?> getType ();
}
