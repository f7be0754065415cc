package unnamed;

/**
 * Supplies an instance of T on each get() (javax.inject's Provider under the name the generated
 * factories use).
 */
public interface Provider4<T> extends javax.inject.Provider<T> {
    @Override
    T get();
}
