package unnamed;

/**
 * Represents a method that returns single result and may throw
 * <p>
 * {@link Function} alternative that allows exceptions to propagate.
 *
 * @param <T> the type of the input to the operation
 * @param <R> the type of the result of the operation
 */
public interface ThrowingFunction<T, R> {

    R apply(T t) throws Exception;
}
