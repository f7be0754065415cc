/*
 * A provider that returns the single instance it was built with; of rejects null with the message
 * "instance cannot be null".
 */
package unnamed;

public final class InstanceFactory<T> implements Provider5<T> {
    private static final InstanceFactory<Object> EMPTY = new InstanceFactory<>(null);

    private final T instance;

    private InstanceFactory(T t) {
        this.instance = t;
    }

    public static <T> Provider5<T> of(T t) {
        return new InstanceFactory<>(ProvidesUtil.requireNonNullWithMessage(t, "instance cannot be null"));
    }

    @Override
    public T get() {
        return this.instance;
    }
}
