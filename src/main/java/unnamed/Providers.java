package unnamed;

import javax.inject.Provider;

/**
 * Providers of fixed instances.
 */
public final class Providers {
    private Providers() {
    }

    /** A provider that always returns the given instance. */
    public static <T> Provider<T> create(final T instance) {
        return new Provider<T>() {
            @Override
            public T get() {
                return instance;
            }
        };
    }
}
