package functions;

/**
 * A function of one argument.
 */
public interface UnaryFunction<T, R> {

    R invoke(T t);
}
