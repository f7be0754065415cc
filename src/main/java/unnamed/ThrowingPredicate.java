/*
 * A test on one value that, unlike java.util.function.Predicate, may throw checked exceptions.
 */
package unnamed;

public interface ThrowingPredicate<T> {

    boolean test(T t) throws Exception;
}
