package unnamed;

/**
 * A generated factory: a Provider4 that builds its instance from the providers it was created with.
 */
public interface Provider5<T> extends Provider4<T> {
}
